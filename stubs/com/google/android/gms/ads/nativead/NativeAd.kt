// Stand-in for AdMob's NativeAd: an ad's texts, the response it came from, and destroy().
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.ResponseInfo

open class NativeAd(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val responseInfo: ResponseInfo?
) {
    var isDestroyed = false
        private set

    open fun destroy() {
        isDestroyed = true
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
