package queries

import android.content.Context
import android.net.Uri

object DocumentUtils {
    /** The [column] of the first row [uri] gives; null when absent or when the query fails. */
    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }
}
