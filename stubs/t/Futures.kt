// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer and Resolver under their shrunk
// names: the real Completer, and a Resolver whose attachCompleter is `b`.
package t

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias i<T> = CallbackToFutureAdapter.Completer<T>

/** A real Resolver that hands the completer to [b]. */
interface j_2<T> : CallbackToFutureAdapter.Resolver<T> {
    fun b(completer: i<T>): Any?

    override fun attachCompleter(completer: i<T>): Any? = b(completer)
}
