/*
 * Runs the menu's deferred actions: kind 0 opens the phone selection screen, and any other kind
 * builds and shows a USB OTG report. The report lists the maker and model, then one check line
 * each for USB host support, connected USB devices and mounted volumes. It ends with a verdict
 * line.
 */
package app.files

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.otgbrow.files.R
import com.otgbrow.files.ui.MenuActivity
import com.otgbrow.files.ui.PhoneSelectActivity
import util.ResultUtils

class MenuDialogAction(val activity: MenuActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, PhoneSelectActivity::class.java))
            else -> {

                // Only this feature flag decides the final verdict; devices and volumes affect
                // just their own lines.
                val hasOtg = activity.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_USB_HOST)

                val usbDevices =
                    ResultUtils.usbDevices(activity)
                val mountedVolumes =
                    ResultUtils.mountedVolumes(activity)

                val report = buildString {
                    append("📱 ")
                    append(ResultUtils.manufacturer())
                    append(" ")
                    append(Build.MODEL)
                    append("\n\n")
                    append(if (hasOtg) "✅ " else "❌ ")
                    append(activity.getString(R.string.check_host))
                    append("\n")

                    // Missing devices or volumes get the neutral marker, not a cross, so only host
                    // support can show a failure.
                    append(if (usbDevices.isNotEmpty()) "✅ " else "⚪ ")
                    append(activity.getString(R.string.check_device))

                    // Items are joined with a comma and a space, so two devices give ": first,
                    // second".
                    if (usbDevices.isNotEmpty())
                        append(": ${usbDevices.joinToString()}")

                    append("\n")

                    append(if (mountedVolumes.isNotEmpty()) "✅ " else "⚪ ")
                    append(activity.getString(R.string.check_mounted))

                    if (mountedVolumes.isNotEmpty())
                        append(": ${mountedVolumes.joinToString()}")

                    append("\n\n")

                    append(
                        activity.getString(
                            if (hasOtg) R.string.check_ok else R.string.check_no
                        )
                    )
                }

                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.otg_check)
                    .setMessage(report)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
}
