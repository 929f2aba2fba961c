package brands

import android.widget.TextView
import com.google.android.material.card.MaterialCardView

/** Views of item_brand. */
class ItemBrandBinding(@JvmField val root: MaterialCardView, @JvmField val letter: TextView, @JvmField val name: TextView)
