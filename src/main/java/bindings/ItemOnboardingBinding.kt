package bindings

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of item_onboarding. */
class ItemOnboardingBinding(
    @JvmField val root: LinearLayout,
    @JvmField val desc: TextView,
    @JvmField val header: FrameLayout,
    @JvmField val icon: ImageView,
    @JvmField val step: TextView,
    @JvmField val title: TextView
)
