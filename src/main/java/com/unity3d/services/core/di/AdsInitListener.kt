package com.unity3d.services.core.di

import ads.AdLog

/** Listener for the ad service's initialization; kind 18 is the splash's. */
class AdsInitListener(@JvmField val kind: Int) {
    /** Called on the main thread once the ad service is initialized. */
    fun onInitialized() = AdLog.log("Ad service ready (listener $kind)")
}
