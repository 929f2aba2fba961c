/*
 * Handles two kinds of click. Picking a brand saves it and then continues through the ad gate.
 * Tapping a file row opens a folder as a new list, or hands a file to another app.
 */
package app.files

import ads.ActionHelper
import android.content.Context
import android.content.Intent
import android.view.View
import com.otgbrow.files.ui.FileListActivity
import com.otgbrow.files.ui.PhoneSelectActivity
import com.unity3d.ads.adplayer.SwitchFunction0
import links.LinkHelper

/** Kind 1: a brand is picked ([target] the activity, [argument] the brand); kind 2: a file row ([target] the item, [argument] a context). */
class ItemClickListener(val kind: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            val activity = target as PhoneSelectActivity
            // Saved under "brand" in the "app" preferences, which is where OtgActivity reads it
            // back.
            activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("brand", argument as String).apply()
            ActionHelper.runWhenReady(activity, SwitchFunction0(activity, 15))
            return
        }
        // Any kind other than 1 takes this path, so these casts throw ClassCastException if the
        // arguments do not match.
        val item = target as FileItem
        val context = argument as Context
        val uri = item.doc.uri
        // A folder's uri becomes the intent data, which FileListActivity opens as a tree.
        if (item.isDir) {
            context.startActivity(Intent(context, FileListActivity::class.java).setData(uri))
        } else {
            // A file goes out as a typed view intent with read access granted; when nothing
            // handles it, LinkHelper only logs.
            LinkHelper.launch(
                context,
                Intent(Intent.ACTION_VIEW).setDataAndType(uri, item.doc.type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }
}
