// Stand-in for kotlinx.coroutines' Mutex and its owner token under their shrunk names: a real Mutex with `d`
// the shrunk name of unlock; any object can own it.
package z6

import kotlinx.coroutines.sync.Mutex

typealias a_2 = Any

/** A real [Mutex] whose `d(owner)` unlocks it. */
class b_2(mutex: Mutex = Mutex()) : Mutex by mutex {
    fun d(owner: Any?) = unlock(owner)
}
