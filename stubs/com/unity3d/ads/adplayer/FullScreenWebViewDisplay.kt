// Stand-in for the ad SDK's full-screen ad activity: it tells its player when it is ready and when it shows or
// hides, and holds Back while the ad is up.
package com.unity3d.ads.adplayer

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

class FullScreenWebViewDisplay : ComponentActivity() {
    private val opportunityId get() = intent.getStringExtra("opportunityId").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackPressed(this)
        })
        AndroidFullscreenWebViewAdPlayer.displayMessages.tryEmit(DisplayMessage.DisplayReady(opportunityId))
    }

    override fun onStart() {
        super.onStart()
        AndroidFullscreenWebViewAdPlayer.displayMessages.tryEmit(DisplayMessage.VisibilityChanged(opportunityId, true))
    }

    override fun onStop() {
        AndroidFullscreenWebViewAdPlayer.displayMessages.tryEmit(DisplayMessage.VisibilityChanged(opportunityId, false))
        super.onStop()
    }

    companion object {
        /** Back is held while the ad shows: [callback] stays enabled and nothing closes. */
        fun handleBackPressed(callback: OnBackPressedCallback) {
            Log.d("FullScreenWebViewDisplay", "Back held by the ad (enabled=${callback.isEnabled})")
        }
    }
}
