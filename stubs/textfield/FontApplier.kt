// Stand-in for Material's text field part that a late font is applied to: it owns the text helper.
package textfield

import textanim.TextHelper

class FontApplier(@JvmField val helper: TextHelper)
