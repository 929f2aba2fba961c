// Stand-in for the ad SDK's AndroidAttribution: the platform's attribution (measurement) service for a context.
package com.unity3d.ads.core.domain.attribution

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.os.Build

class AndroidAttribution {
    /** The service last resolved; null where the platform has none. */
    @Volatile var measurementManager: Any? = null

    companion object {
        fun resolveForContext(attribution: AndroidAttribution, context: Context): Any? {
            val manager = if (Build.VERSION.SDK_INT >= 33) context.getSystemService(MeasurementManager::class.java) else null
            attribution.measurementManager = manager
            return manager
        }
    }
}
