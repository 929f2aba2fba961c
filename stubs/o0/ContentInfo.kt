// Stand-in for AndroidX core's ContentInfoCompat builders and ViewCompat.performReceiveContent under their shrunk
// names: each builds through the real ContentInfoCompat.Builder and hands on to ViewCompat.
package o0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

/** A ContentInfoCompat builder: `d` sets the link uri. */
abstract class d_2 {
    private var link: Uri? = null
    private var bundle: Bundle? = null
    protected abstract fun start(): ContentInfoCompat.Builder
    fun d(linkUri: Uri?) { link = linkUri }
    fun setExtras(extras: Bundle?) { bundle = extras }
    fun build(): ContentInfoCompat = start().setLinkUri(link).setExtras(bundle).build()
}

/** The builder used before API 31: clip [g] and source [h] set as fields. */
class e_2 : d_2() {
    @JvmField var g: ClipData? = null
    @JvmField var h = 0
    override fun start() = ContentInfoCompat.Builder(g!!, h)
}

object t0_2 {
    /** ViewCompat.performReceiveContent: what [view] did not take, or null. */
    @JvmStatic
    fun h(view: View, payload: ContentInfoCompat): ContentInfoCompat? = ViewCompat.performReceiveContent(view, payload)
}
