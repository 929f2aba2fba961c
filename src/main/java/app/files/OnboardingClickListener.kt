/*
 * Kind 0 advances the onboarding pager one page and finishes onboarding from the last page; any
 * other kind finishes onboarding at once.
 */
package app.files

import android.view.View
import com.otgbrow.files.ui.OnboardingActivity

class OnboardingClickListener(val activity: OnboardingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // With 3 pages lastIndex is 2, so taps on pages 0 and 1 advance.
            0 -> if (activity.binding.pager.currentItem < activity.pages.lastIndex) {
                val pager = activity.binding.pager
                pager.currentItem = pager.currentItem + 1
            } else {
                activity.finishOnboarding()
            }
            else -> activity.finishOnboarding()
        }
    }
}
