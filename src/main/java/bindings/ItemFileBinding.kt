package bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of item_file. */
class ItemFileBinding(
    @JvmField val root: LinearLayout,
    @JvmField val icon: ImageView,
    @JvmField val meta: TextView,
    @JvmField val name: TextView
)
