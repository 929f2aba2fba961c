// Stand-in for the ad SDK's web-view ad players and their messages: the full-screen player's display messages and
// job, the offerwall events, and the show options.
package com.unity3d.ads.adplayer

import com.unity3d.ads.core.domain.events.JobWatcher
import com.unity3d.services.ads.offerwall.OfferwallEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class AndroidFullscreenWebViewAdPlayer : JobWatcher() {
    companion object {
        /** What full-screen displays tell their players. */
        val displayMessages = MutableSharedFlow<DisplayMessage>(extraBufferCapacity = 64)

        /** The player's show job, as a Deferred. */
        fun handleDeferred(player: AndroidFullscreenWebViewAdPlayer) = player.done
        fun handleCompletion(player: AndroidFullscreenWebViewAdPlayer, cause: Throwable?) = player.end(cause)
    }
}

sealed class DisplayMessage(val opportunityId: String) {
    class VisibilityChanged(opportunityId: String, val isVisible: Boolean) : DisplayMessage(opportunityId)
    class DisplayReady(opportunityId: String) : DisplayMessage(opportunityId)
}

object WebViewAdPlayer {
    /** The offerwall events, the latest kept for new collectors. */
    val offerwallEvents = MutableSharedFlow<OfferwallEvent>(replay = 1)

    fun handleOfferwallEvent(event: OfferwallEvent) = offerwallEvents.tryEmit(event)
}

class AndroidShowOptions(val unityAdsShowOptions: Map<String, Any?>? = null)
