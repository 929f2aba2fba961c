/*
 * Bridges a platform OutcomeReceiver callback into a suspended coroutine: a result resumes it
 * normally, and an error resumes it by throwing.
 */
package receiver

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with the platform's response or its error. */
class ContinuationReceiver<R : Any>(private val continuation: Continuation<R>) : OutcomeReceiver<R, Exception> {
    override fun onResult(result: R) = continuation.resume(result)

    override fun onError(error: Exception) = continuation.resumeWithException(error)
}
