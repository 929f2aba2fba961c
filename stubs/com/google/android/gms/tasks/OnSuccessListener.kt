// Stand-in for Play services' OnSuccessListener: told the result of a task that succeeded.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
