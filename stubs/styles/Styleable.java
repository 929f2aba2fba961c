// Stand-in for Material's R.styleable.TextAppearance and MaterialTextAppearance, in the index order the code reads
// (aapt v1 orders the app attributes otherwise, so the generated arrays cannot be used).
package styles;

import com.otgbrow.files.R;

public final class Styleable {

    public static final int[] TEXT_APPEARANCE = {
        android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
        android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor,
        android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily,
        android.R.attr.textFontWeight, R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.textAllCaps,
        R.attr.textLocale
    };

    public static final int[] MATERIAL_TEXT_APPEARANCE = {android.R.attr.letterSpacing};
}
