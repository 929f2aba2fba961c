package app.files

import ads.ActionHelper
import android.content.Context
import android.content.Intent
import android.view.View
import com.otgbrow.files.ui.FileListActivity
import com.otgbrow.files.ui.PhoneSelectActivity
import com.unity3d.ads.adplayer.SwitchFunction0
import links.LinkHelper

/** Kind 1: a brand is picked ([a] the activity, [b] the brand); kind 2: a file row ([a] the item, [b] a context). */
class ItemClickListener(val kind: Int, val a: Any?, val b: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            val activity = a as PhoneSelectActivity
            activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("brand", b as String).apply()
            ActionHelper.runWhenReady(activity, SwitchFunction0(activity, 15))
            return
        }
        val item = a as FileItem
        val context = b as Context
        val uri = item.doc.uri
        if (item.isDir) {
            context.startActivity(Intent(context, FileListActivity::class.java).setData(uri))
        } else {
            LinkHelper.launch(
                context,
                Intent(Intent.ACTION_VIEW).setDataAndType(uri, item.doc.type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }
}
