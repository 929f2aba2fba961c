package com.otgbrow.files.ui

import ads.ConsentDoneCallback
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.files.SplashAction
import com.otgbrow.files.R
import com.unity3d.ads.adplayer.SwitchCallback
import consentsetup.ConsentParameters
import util.ResultUtils

/** Launcher screen: gathers consent, starts ads, then proceeds once: to onboarding, or to the menu once onboarding is done. */
class SplashActivity : AppCompatActivity() {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    private var proceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val done = ConsentDoneCallback(this)
        // Success and failure both continue; a failure is logged on the way.
        ResultUtils.consentInformation(this)
            .requestConsentInfoUpdate(this, ConsentParameters(), done, SwitchCallback(done, 2))
    }

    /** Leaves the splash; the timeout and the ads may both call it, only the first call counts. */
    fun proceed() {
        if (proceeded) return
        proceeded = true
        handler.removeCallbacksAndMessages(null)
        SplashAction(this, 2).invoke()
    }
}
