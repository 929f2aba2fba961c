// Stand-in for AndroidX core's InputContentInfoCompat and its content under their shrunk names: both hand each
// call on to the real InputContentInfoCompat.
package t0

import android.content.ClipDescription
import android.net.Uri
import androidx.core.view.inputmethod.InputContentInfoCompat

/** Content an input method commits; [f] is its content. */
class h(info: InputContentInfoCompat) {
    @JvmField val f = g_2(info)
}

/** The content: `b` content uri, `c` requestPermission, `d` link uri, `e` the platform object. */
class g_2(private val info: InputContentInfoCompat) {
    val description: ClipDescription get() = info.description
    fun b(): Uri = info.contentUri
    fun c() = info.requestPermission()
    fun d(): Uri? = info.linkUri
    fun e(): Any? = info.unwrap()
}
