package com.unity3d.ads.adplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.FocusState
import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Returns null while the recoverFullscreenDisplayEnabled flag is off, so callers must handle
 * having no recoverer.
 */
fun displayRecovererFactory(
    sessionRepository: SessionRepository,
    focusRepository: FocusRepository,
    sendDiagnosticEvent: SendDiagnosticEvent,
    context: Context,
    orientationRepository: OrientationRepository,
): DisplayRecovererFactory = DisplayRecovererFactory { opportunityId, adObject, options, scope ->
    if (!sessionRepository.featureFlags.recoverFullscreenDisplayEnabled) {
        null
    } else {
        // A recoverer is started in the caller's scope before it is returned.
        DisplayRecoverer(
            opportunityId = opportunityId,
            adObject = adObject,
            sessionRepository = sessionRepository,
            focusRepository = focusRepository,
            sendDiagnosticEvent = sendDiagnosticEvent,
            context = context,
            orientationRepository = orientationRepository,
            showOptions = options,
        ).also { it.start(scope) }
    }
}

/**
 * [DisplayRecoverer] is a class that handles the recovery of ad display issues (caused by external factors) on android.
 *
 * [DisplayRecoverer] checks with [AdTaskRemovalDetectionService] whether the task was removed, in which case recovery is skipped.
 * [DisplayRecoverer] also listens to the [DisplayMessage.DisplayReady] event to determine if the ad has recovered successfully.
 */
class DisplayRecoverer(
    private val opportunityId: String, // opportunityId of the ad, used to correlate history with the newly-created player
    private val adObject: AdObject?, // adObject of the ad, contains activity and required data
    private val sessionRepository: SessionRepository, // sessionRepository for intent flags and feature flags
    private val focusRepository: FocusRepository, // focusRepository of current focused activity
    private val sendDiagnosticEvent: SendDiagnosticEvent, // sendDiagnosticEvent for sending diagnostic events
    private val context: Context, // context to stop the task removal detection service
    private val orientationRepository: OrientationRepository, // orientationRepository for getting current orientation
    private val showOptions: AndroidShowOptions, // showOptions for creating a new intent
) {
    companion object {
        /**
         * Applied separately to the foreground wait and the DisplayReady wait, so one attempt can
         * take up to 10 s.
         */
        private const val RECOVERY_TIMEOUT_MS = 5_000L

        /**
         * Default maximum background age for fullscreen display recovery, in milliseconds.
         * Used when the remote parameter `recoverFullscreenDisplayMaxBackgroundAgeMs` is zero.
         * If the ad has been backgrounded for longer than this, recovery is skipped.
         */
        const val DEFAULT_MAX_BACKGROUND_AGE_MS = 30_000L

        /**
         * Intent extra key used to mark a re-launch intent as a recovery reattach.
         */
        const val EXTRA_RECOVERY_REATTACH = "isRecoveryReattach"
    }

    /**
     * Guards against concurrent recovery attempts. Set to true at the start of
     * [handleExternalDestroy] and reset to false only when recovery succeeds.
     */
    private val incidentInProgress = AtomicBoolean(false)

    /**
     * Timestamp (via [SystemClock.elapsedRealtime]) of when the player became hidden.
     * Used to measure how long the ad has been backgrounded. 0 when visible or not yet tracked.
     */
    private val displayHiddenAtMs = AtomicLong(0L)

    /**
     * Starts listening for [DisplayMessage.VisibilityChanged] events on [scope].
     * When the player becomes hidden, records the current elapsed time.
     * When it becomes visible, clears the timestamp.
     * This allows the recovery logic to know how long the ad was in the background.
     */
    fun start(scope: CoroutineScope) {
        AndroidFullscreenWebViewAdPlayer.displayMessages
            .filterIsInstance<DisplayMessage.VisibilityChanged>()
            .filter { it.opportunityId == opportunityId }
            .onEach { message ->
                if (message.isVisible) {
                    // Zero means visible, which makes the background-age guard a no-op.
                    displayHiddenAtMs.set(0L)
                } else {
                    // compareAndSet keeps the earliest hidden time, so repeated hidden events do
                    // not restart the background clock.
                    displayHiddenAtMs.compareAndSet(0L, SystemClock.elapsedRealtime())
                }
            }
            .launchIn(scope)
    }

    fun stop() {
        AdTaskRemovalDetectionService.stop(context)
    }

    /**
     * Reports an external destroy of the display and, unless [nativeDestroyInProcess] is set,
     * attempts to recover it.
     *
     * @return true if the display was recovered or another recovery is already in progress,
     * false otherwise (including when an error occurs).
     */
    suspend fun handleExternalDestroy(nativeDestroyInProcess: Boolean): Boolean {
        // A second call while an incident is open returns true at once and sends no diagnostic
        // event.
        if (!incidentInProgress.compareAndSet(false, true)) return true // already in recovery → treat as success
        try {
            sendDiagnosticEvent(
                "native_show_display_external_destroy",
                adObject = adObject
            )
            // This is called on every incident, even when nativeDestroyInProcess means no recovery
            // is attempted.
            val taskRemoved = AdTaskRemovalDetectionService.consumeTaskRemoved()
            // Short-circuits, so attemptDisplayRecovery never runs while a native destroy is in
            // process.
            val recovered = !nativeDestroyInProcess && attemptDisplayRecovery(taskRemoved)
            // The flag is cleared only on success. After a failed attempt it stays set, so later
            // calls return true without trying again.
            if (recovered) incidentInProgress.set(false)
            return recovered
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * Attempts to re-launch the [FullScreenWebViewDisplay]
     */
    private suspend fun attemptDisplayRecovery(taskRemoved: Boolean): Boolean {
        sendDiagnosticEvent(
            "native_show_display_recovery_attempt",
            adObject = adObject
        )

        // Guard 1: WebView-less loading has no URL to retry
        if (adObject?.webViewLessLoadingRequiredData != null) {
            fail("webview_less_unsupported"); return false
        }

        // Guard 2: User swiped task off recents screen
        if (taskRemoved) {
            fail("task_removed"); return false
        }

        // Guard 3: Background age exceeded the remote-configured max background age
        val hiddenAt = displayHiddenAtMs.get()
        // Example with the default limit: hidden at 10_000, now 45_000 gives an age of 35_000,
        // which exceeds 30_000, so recovery fails.
        if (hiddenAt != 0L && SystemClock.elapsedRealtime() - hiddenAt > maxBackgroundAgeMs()) {
            fail("background_age_exceeded"); return false
        }

        // Wait for a non-ad activity to return to foreground (≤5 s)
        val resumedActivity = withTimeoutOrNull(RECOVERY_TIMEOUT_MS) {
            // Focus on the ad display itself is skipped, as are references already collected, so
            // this waits for a live host-side activity.
            focusRepository.focusState
                .mapNotNull { state ->
                    (state as? FocusState.Focused)?.activity?.get()
                        ?.takeIf { it !is FullScreenWebViewDisplay }
                }
                .first()
        }
        if (resumedActivity == null) {
            fail("foreground_timeout"); return false
        }

        // Verify we came back to the same host activity
        val hostActivity: Activity? = adObject?.activity?.get()
        // The comparison is by identity. A null host (no adObject, or a collected activity) does
        // not block recovery.
        if (hostActivity != null && hostActivity !== resumedActivity) {
            fail("host_mismatch"); return false
        }

        // Re-launch FullScreenWebViewDisplay.
        //    We subscribe to DisplayMessages first, then call launchDisplay,
        //    so the DisplayReady emission cannot be missed.
        val reason: DisplayMessage.DisplayReady? = withTimeoutOrNull(RECOVERY_TIMEOUT_MS) {
            coroutineScope {
                val listenerReady = CompletableDeferred<Unit>()
                val confirmedDeferred = async {
                    AndroidFullscreenWebViewAdPlayer.displayMessages
                        .onStart { listenerReady.complete(Unit) }
                        .filterIsInstance<DisplayMessage.DisplayReady>()
                        .first { it.opportunityId == opportunityId }
                }
                // onStart runs once collection begins, so launching only after this point
                // guarantees the listener is active.
                listenerReady.await()
                val launchResult = launchDisplay(resumedActivity)
                if (launchResult.isFailure) {
                    // Cancelling the listener lets coroutineScope finish immediately with null
                    // instead of waiting for the timeout.
                    confirmedDeferred.cancel()
                    null
                } else {
                    confirmedDeferred.await()
                }
            }
        }

        return if (reason != null) {
            sendDiagnosticEvent(
                "native_show_display_recovery_success",
                adObject = adObject
            )
            true
        } else {
            // A null result covers both a launch failure and no DisplayReady within the timeout.
            // Both are reported as confirm_timeout.
            fail("confirm_timeout")
            false
        }
    }

    private fun fail(reason: String) {
        sendDiagnosticEvent(
            "native_show_display_recovery_failure",
            tag = mapOf("reason" to reason),
            adObject = adObject
        )
    }

    /**
     * Builds the re-launch [Intent] for [FullScreenWebViewDisplay].
     *
     * [taskAffinity] holds the intent flags to add to the intent.
     */
    private fun getIntent(context: Context, taskAffinity: Int): Intent {
        return Intent(context, FullScreenWebViewDisplay::class.java).apply {
            putExtra("opportunityId", opportunityId)
            val options = showOptions.unityAdsShowOptions
            // Passed as a JSON string, and only when show options exist.
            if (options != null) putExtra("showOptions", JSONObject(options).toString())
            addFlags(taskAffinity)
            putExtra("orientation", orientationRepository.resumedActivityOrientation.value)
            putExtra(EXTRA_RECOVERY_REATTACH, true)
        }
    }

    // Launch with the remote config 'overwriteIntentFlagActivity' flags, falling back to NEW_TASK | NO_ANIMATION
    private fun launchDisplay(context: Context): Result<Unit> {
        val taskAffinityRaw = sessionRepository.nativeConfiguration
            .overwriteIntentFlagActivity
        // A configured value of zero counts as unset and falls back to 0x10010000.
        val currentAffinity = taskAffinityRaw.takeIf { it != 0 } ?: 0x10010000

        return runCatching {
            context.startActivity(getIntent(context, currentAffinity))
        }.recoverCatching { error ->
            if (currentAffinity != 0x10010000) {
                context.startActivity(getIntent(context, 0x10010000))
            } else {
                throw error
            }
        }
    }

    /**
     * Maximum amount of time (ms) that the ad can be in the background before recovery is aborted.
     * If the ad has been backgrounded for longer than this, recovery is skipped.
     *
     * @return The maximum background age limit.
     * If configured as zero, a default of 30 seconds is used.
     */
    private fun maxBackgroundAgeMs(): Long {
        val configured = sessionRepository.featureFlags.recoverFullscreenDisplayMaxBackgroundAgeMs?.toLong()
        // Null or zero selects the 30 000 ms default. Any other value, including a negative one,
        // is used as is.
        return if (configured != null && configured != 0L) configured else DEFAULT_MAX_BACKGROUND_AGE_MS
    }
}
