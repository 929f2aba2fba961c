package com.otgbrow.files

import ads.AdController
import android.app.Application

/** The application: keeps itself reachable and holds the ad controller. */
class OtgApp : Application() {
    val adController = AdController()

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: OtgApp
    }
}
