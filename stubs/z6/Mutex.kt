// Stand-in for kotlinx.coroutines' Mutex and a lock owner under their shrunk names: a real Mutex with `d` the
// shrunk name of unlock, and an owner token to lock it for.
package z6

import kotlinx.coroutines.sync.Mutex

/** An owner a [b_2] can be locked for. */
open class a_2

/** A real [Mutex] whose `d(owner)` unlocks it. */
class b_2(mutex: Mutex = Mutex()) : Mutex by mutex {
    fun d(owner: Any?) = unlock(owner)
}
