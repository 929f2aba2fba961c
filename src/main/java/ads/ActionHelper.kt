package ads

import android.app.Activity
import core.ResultUtils

/** Gates user actions behind the ad controller. */
object ActionHelper {
    /** Runs [action] after any ready full-screen ad has been shown on [activity]. */
    @JvmStatic
    fun runWhenReady(activity: Activity, action: () -> Any?) = ResultUtils.app().adController.start(activity, action)
}
