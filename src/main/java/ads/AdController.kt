package ads

import android.app.Activity

/** Shows full-screen ads between screens. */
class AdController {
    /** Runs [done] once any full-screen ad is over; the ad service in use loads none, so it runs at once. */
    fun start(activity: Activity, done: () -> Any?) {
        done()
    }
}
