// Stand-in for AndroidX core's API 31 ContentInfoCompat builder under its shrunk name: the real builder.
package j2

import android.content.ClipData

class k_2(private val clip: ClipData, private val source: Int) : o0.d_2() {
    override fun start() = androidx.core.view.ContentInfoCompat.Builder(clip, source)
}
