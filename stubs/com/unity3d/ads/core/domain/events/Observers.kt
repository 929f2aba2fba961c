// Stand-in for the ad SDK's job watchers (ad revenue and lifecycle observers, among others): each remembers that
// the job it watches ended, and how.
package com.unity3d.ads.core.domain.events

import kotlinx.coroutines.CompletableDeferred

/** [done] completes as the watched job ended: normally, or with its error. */
open class JobWatcher {
    val done = CompletableDeferred<Unit>()

    fun end(cause: Throwable?) = if (cause == null) done.complete(Unit) else done.completeExceptionally(cause)
}

class AdRevenueObserver : JobWatcher() {
    companion object {
        fun handleCompletion(observer: AdRevenueObserver, cause: Throwable?) = observer.end(cause)
    }
}

class LifecycleEventObserver : JobWatcher() {
    companion object {
        fun handleCompletion(observer: LifecycleEventObserver, cause: Throwable?) = observer.end(cause)
    }
}
