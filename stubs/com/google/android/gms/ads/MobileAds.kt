// Stand-in for AdMob's MobileAds: initialization only (there is no ad network to reach).
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}
