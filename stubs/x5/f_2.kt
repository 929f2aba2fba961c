// Stand-in for kotlin's CoroutineContext.Element under its shrunk name: the real interface.
package x5

typealias f_2 = kotlin.coroutines.CoroutineContext.Element
