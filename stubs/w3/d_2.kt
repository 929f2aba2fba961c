// Stand-in for Play services' OnSuccessListener: told the result of a task that succeeded.
package w3

fun interface d_2<T> {
    fun onSuccess(result: T)
}
