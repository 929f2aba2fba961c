/*
 * Runs one no-argument action chosen by kind. Kinds 0 to 11 cast the captured target to a single
 * type and pass it to a static handler on the class that the cast names, returning that handler's
 * result. Kinds 12 to 14 and the fallback branch do UI work on views or activities and return
 * Unit. Any kind that is not listed, including negative numbers or values above 14, falls to the
 * last branch, which requires a PhoneSelectActivity target.
 */
package com.unity3d.ads.adplayer

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.otgbrow.files.R
import com.otgbrow.files.ui.MenuActivity
import com.otgbrow.files.ui.OnboardingActivity
import com.otgbrow.files.ui.OtgActivity
import com.otgbrow.files.ui.PhoneSelectActivity
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality
import com.unity3d.ads.core.domain.capability.AndroidGatherQuickCapabilities
import com.unity3d.services.ads.offerwall.OfferwallEvent
import links.LinkHelper
import util.ResultUtils

/**
 * No-argument callback that runs one of several actions on its captured [target],
 * chosen by [kind].
 */
class SwitchFunction0(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val target = this.target
        return when (kind) {
            // In kinds 0 to 11 only the target reaches the handler; a target of the wrong type
            // throws ClassCastException.
            0 -> AndroidFullscreenWebViewAdPlayer.handleDeferred(target as AndroidFullscreenWebViewAdPlayer)
            1 -> WebViewAdPlayer.handleOfferwallEvent(target as OfferwallEvent)
            2 -> AndroidAdQualityVersionDataSource.handleNoClassDefFoundError(target as NoClassDefFoundError)
            3 -> AndroidAdQualityVersionDataSource.handleClassNotFound(target as ClassNotFoundException)
            4 -> AndroidAdQualityVersionDataSource.handleNoSuchMethodError(target as NoSuchMethodError)
            5 -> AndroidAdQualityVersionDataSource.handleVersion(target as AndroidAdQualityVersionDataSource)
            6 -> AndroidGoogleAppIdDataSource.handleGoogleAppId(target as AndroidGoogleAppIdDataSource)
            7 -> UniversalRequestDataStoreProvider.handleDataStoreFile(target as UniversalRequestDataStoreProvider)
            8 -> AndroidDiagnosticEventRepository.handleFlush(target as AndroidDiagnosticEventRepository)
            9 -> AndroidMediationRepository.handleMediation(target as AndroidMediationRepository)
            // Kinds 2, 3, 4 and 10 take an error object as their target instead of an owning
            // instance.
            10 -> AndroidInitializeAdQuality.handleError(target as Throwable)
            11 -> AndroidGatherQuickCapabilities.handleCapabilities(target as AndroidGatherQuickCapabilities)
            12 -> {
                (target as FrameLayout).visibility = View.GONE
                Unit
            }
            13 -> {
                val activity = target as OnboardingActivity
                // The menu is started and onboarding then finishes, so pressing back does not
                // return to it.
                activity.startActivity(Intent(activity, MenuActivity::class.java))
                activity.finish()
                Unit
            }
            14 -> {
                val activity = target as OtgActivity
                // Without USB host support only a long check_no toast is shown, and the status
                // view is left unchanged.
                if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
                    Toast.makeText(activity, R.string.check_no, Toast.LENGTH_LONG).show()
                } else {
                    // For brands that ResultUtils marks as manual, a search_otg hint is shown and
                    // then the system settings screen is opened through LinkHelper.
                    if (ResultUtils.isManualOtgBrand(activity.brand)) {
                        Toast.makeText(activity, activity.getString(R.string.search_otg), Toast.LENGTH_LONG).show()
                        LinkHelper.launch(activity, Intent(Settings.ACTION_SETTINGS))
                    } else {
                        Toast.makeText(activity, R.string.otg_active, Toast.LENGTH_SHORT).show()
                    }
                    // The status view becomes visible in both USB host branches.
                    activity.binding.statusView.visibility = View.VISIBLE
                }
                Unit
            }
            else -> {
                // Every unlisted kind lands here, and the target must be a PhoneSelectActivity,
                // which opens OtgActivity.
                val context: Context = target as PhoneSelectActivity
                context.startActivity(Intent(context, OtgActivity::class.java))
                Unit
            }
        }
    }
}
