package app.files

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.otgbrow.files.ui.OnboardingActivity

class OnboardingClickListener(val activity: OnboardingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Next moves forward one page until the last page, where it finishes; every other kind
            // finishes at once.
            0 -> if ((activity.b.pager as ViewPager2).currentItem < activity.pages.lastIndex) {
                val pager = activity.b.pager as ViewPager2
                pager.currentItem = pager.currentItem + 1
            } else {
                activity.finishOnboarding()
            }
            else -> activity.finishOnboarding()
        }
    }
}
