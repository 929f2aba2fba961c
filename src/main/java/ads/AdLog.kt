package ads

import android.util.Log

/** The app's ad log (tag "Ads"). */
object AdLog {
    @JvmStatic
    fun log(msg: String) {
        Log.d("Ads", msg)
    }

    /** Logs which ad source filled an ad of this format; the source may be unknown. */
    @JvmStatic
    fun logAdSource(format: String, source: String?) = log("$format ad loaded from ${source ?: "an unknown source"}")
}
