// Stand-in for Material's CollapsingTextHelper: the part that draws a view's text in a typeface.
package textanim

import android.graphics.Typeface
import android.widget.TextView

class TextHelper(val view: TextView) {
    private var face: Typeface? = null

    /** Takes [typeface]; true when it differs from the one held. */
    fun setTypeface(typeface: Typeface?): Boolean = (typeface != face).also { face = typeface }

    /** Draws the view's text in the held typeface (set again when [force]). */
    fun recalculate(force: Boolean) {
        if (force || view.typeface != face) view.typeface = face
    }
}
