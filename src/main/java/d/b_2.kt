package d

import androidx.activity.result.ActivityResultCallback

/** An activity result callback whose handler is [a]. */
interface b_2<O> : ActivityResultCallback<O> {
    fun a(o: O)

    override fun onActivityResult(result: O) = a(result)
}
