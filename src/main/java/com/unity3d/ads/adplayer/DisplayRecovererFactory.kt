package com.unity3d.ads.adplayer

import com.unity3d.ads.core.data.model.AdObject
import kotlinx.coroutines.CoroutineScope

/** Makes the recoverer of one shown ad, started in [scope]; null when recovery is off. */
fun interface DisplayRecovererFactory {
    operator fun invoke(
        opportunityId: String,
        adObject: AdObject?,
        options: AndroidShowOptions,
        scope: CoroutineScope,
    ): DisplayRecoverer?
}
