package core

import android.content.Context
import com.otgbrow.files.OtgApp

object ResultUtils {
    @JvmStatic
    fun app(): OtgApp = OtgApp.instance

    /** The ad state that consent allows. */
    @JvmStatic
    fun stateFor(context: Context) = AdState(util.ResultUtils.consentInformation(context).consentStatus)

    /** Ads may be requested when consent is not required (status 1) or obtained (3). */
    class AdState(@JvmField val consentStatus: Int) {
        fun isEnabled() = consentStatus == 1 || consentStatus == 3
    }
}
