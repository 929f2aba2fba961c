// Stand-in for kotlinx.coroutines' Job and Deferred under their shrunk names: the real classes, with `g` the
// shrunk name of invokeOnCompletion.
@file:OptIn(InternalForInheritanceCoroutinesApi::class)

package q6

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job

/** A Job whose `g` is invokeOnCompletion. */
interface o1_2 : Job {
    fun g(handler: (Throwable?) -> Unit): DisposableHandle = invokeOnCompletion(handler)
}

/** A real Deferred seen as [o1_2]: every call goes to [deferred]. */
class g0_2<T>(deferred: Deferred<T>) : Deferred<T> by deferred, o1_2
