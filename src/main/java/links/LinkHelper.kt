/*
 * Sends intents to startActivity and turns a missing handler into a log line and a false result.
 */
package links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Starts outside screens without crashing when nothing can handle them. */
object LinkHelper {
    @JvmStatic
    fun openUrl(context: Context, url: String) = launch(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    @JvmStatic
    fun launch(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Log.w("LinkHelper", "Nothing handles $intent")
        false
    }
}
