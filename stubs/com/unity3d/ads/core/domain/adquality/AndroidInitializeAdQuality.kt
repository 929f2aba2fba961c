// Stand-in for the ad SDK's ad-quality start-up: a failure to start it is logged.
package com.unity3d.ads.core.domain.adquality

import android.util.Log

object AndroidInitializeAdQuality {
    fun handleError(error: Throwable) {
        Log.w("AdQuality", "Ad quality failed to start", error)
    }
}
