/*
 * Handles menu taps by action code. Codes 0 and 1 run a MenuDialogAction through
 * ActionHelper.runWhenReady, and 2 shows privacy choices or opens the policy page. Code 3 calls
 * the activity's menu action, and any other code opens a share chooser.
 */
package app.files

import ads.ActionHelper
import android.content.Intent
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.otgbrow.files.R
import com.otgbrow.files.ui.MenuActivity
import links.LinkHelper
import util.ResultUtils

class MenuClickListener(val activity: MenuActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> ActionHelper.runWhenReady(activity, MenuDialogAction(activity, 0))
            1 -> ActionHelper.runWhenReady(activity, MenuDialogAction(activity, 1))
            // The two-item privacy dialog appears only when the consent status equals 3; otherwise
            // the policy page opens directly.
            2 -> if (ResultUtils.consentInformation(activity).consentStatus == 3) {
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.privacy)
                    .setItems(
                        arrayOf<CharSequence>(
                            activity.getString(R.string.privacy_policy),
                            activity.getString(R.string.ad_settings)
                        ),
                        MenuDialogClickListener(activity, 0)
                    )
                    .show()
            } else {
                LinkHelper.openUrl(activity, "https://privacy.example/privacy-policy.html")
            }
            3 -> activity.performMenuAction()
            else -> {
                // The shared text is the share_text string followed by a store listing link built
                // from this app's package name.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    activity.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" +
                        activity.packageName
                )
                LinkHelper.launch(activity, Intent.createChooser(intent, activity.getString(R.string.share_app)))
            }
        }
    }
}
