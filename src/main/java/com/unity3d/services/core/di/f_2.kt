package com.unity3d.services.core.di

import ads.AdLog

/** Listener for the ad service's initialization; kind 18 is the splash's. */
class f_2(@JvmField val kind: Int) {
    /** Called on the main thread once the ad service is initialized. */
    fun a() = AdLog.log("Ad service ready (listener $kind)")
}
