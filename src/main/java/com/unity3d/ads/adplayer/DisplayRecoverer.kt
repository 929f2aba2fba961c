package com.unity3d.ads.adplayer

import android.content.Context
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.FocusRepository
import com.unity3d.ads.core.data.repository.OrientationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent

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
            appContext = context,
            orientationRepository = orientationRepository,
            options = options,
        ).also { it.start(scope) }
    }
}
