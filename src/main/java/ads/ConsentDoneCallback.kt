package ads

import app.files.SplashAction
import com.otgbrow.files.ui.SplashActivity

/** The splash's continuation once consent is gathered (or failed): starts ads and proceeds. */
class ConsentDoneCallback(@JvmField val activity: SplashActivity) : Runnable {
    fun invoke(): Any? = SplashAction(activity, 0).invoke()

    override fun run() {
        invoke()
    }
}
