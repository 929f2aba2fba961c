// Stand-in for AdMob's AdLoader: native ads only, made on the spot (plain texts, the source "stand-in") and
// delivered one by one on the main looper. It never loads full-screen ads.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val context: Context,
    private val adUnitId: String,
    private val listener: NativeAd.OnNativeAdLoadedListener?
) {
    /** Loads up to five ads (AdMob's limit), initializing the ad service first if nobody has. */
    fun loadAds(request: AdRequest, count: Int) {
        if (!MobileAds.isInitialized) MobileAds.initialize(context)
        val handler = Handler(Looper.getMainLooper())
        for (n in 1..count.coerceAtMost(5)) {
            val ad = NativeAd("Ad $n", "Sponsored ($adUnitId)", "Open", ResponseInfo(AdapterResponseInfo("stand-in")))
            handler.post { listener?.onNativeAdLoaded(ad) }
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }

        fun build() = AdLoader(context.applicationContext, adUnitId, listener)
    }
}
