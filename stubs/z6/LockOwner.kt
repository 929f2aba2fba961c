// Stand-in for an owner that a kotlinx.coroutines Mutex is locked for; the library's own owner class is internal.
package z6

/** An owner a Mutex can be locked for. */
open class LockOwner
