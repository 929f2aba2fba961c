// Joins Material's TypefaceUtils (the user's font weight adjustment) under the name the text-appearance code calls.
package compat;

import android.content.res.Configuration;
import android.graphics.Typeface;

import com.google.android.material.resources.TypefaceUtils;

public final class TypefaceWeights {

    /** The typeface with the configuration's font weight adjustment added, or null when there is none. */
    public static Typeface adjust(Configuration config, Typeface typeface) {
        return TypefaceUtils.maybeCopyWithFontWeightAdjustment(config, typeface);
    }
}
