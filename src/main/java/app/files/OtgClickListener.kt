/*
 * Routes OTG screen taps by kind: 0 closes the screen, 1 defers an action through ActionHelper, 2
 * tries to reopen the last granted folder tree, and any other kind asks for tree access. For kind
 * 2, a saved tree URI is reused only after all of its checks pass. Any failed check falls through
 * to requestTreeAccess.
 */
package app.files

import ads.ActionHelper
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils
import android.view.View
import com.otgbrow.files.ui.OtgActivity
import queries.DocumentUtils

class OtgClickListener(val activity: OtgActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> ActionHelper.runWhenReady(activity, com.unity3d.ads.adplayer.SwitchFunction0(activity, 14))
            2 -> {
                // The tree URI is read from the "last_tree" key of the private "app" preferences,
                // and a missing key goes straight to requesting access.
                val saved = activity.getSharedPreferences("app", Context.MODE_PRIVATE).getString("last_tree", null)
                if (saved != null) {
                    val uri = Uri.parse(saved)
                    val permissions = activity.contentResolver.persistedUriPermissions
                    // The saved tree is reopened only while a persisted read grant for it remains
                    if (permissions.any { it.uri == uri && it.isReadPermission }) {
                        val treeDocumentId = DocumentsContract.getTreeDocumentId(uri)
                        // A URI that already names a document is checked as that document, while a
                        // bare tree URI is checked at its root document.
                        val documentUri = DocumentsContract.buildDocumentUriUsingTree(
                            uri,
                            if (DocumentsContract.isDocumentUri(activity, uri)) DocumentsContract.getDocumentId(uri)
                            else treeDocumentId
                        )
                        // An empty or null mime type means the document could not be queried.
                        if (activity.checkCallingOrSelfUriPermission(documentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION) ==
                            PackageManager.PERMISSION_GRANTED &&
                            !TextUtils.isEmpty(DocumentUtils.queryString(activity, documentUri, "mime_type"))
                        ) {
                            ActionHelper.runWhenReady(activity, com.unity3d.ads.core.domain.attribution.ActionDispatcher(3, activity, uri))
                            // Returning here skips requestTreeAccess once the saved tree has been
                            // handed to ActionHelper.
                            return
                        }
                    }
                }
                activity.requestTreeAccess()
            }
            else -> activity.requestTreeAccess()
        }
    }
}
