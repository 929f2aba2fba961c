// Stand-in for the completion handler that turns a finished Deferred into a ListenableFuture's result: completes
// the completer with the Deferred's value, its error, or as cancelled.
package n1

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job

/** Kind 0 is the only kind: [job] is the Deferred whose end completes [completer]. */
class DeferredCompletionHandler(
    kind: Int,
    private val completer: Completer<Any?>,
    private val job: Job
) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set((job as Deferred<*>).getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
