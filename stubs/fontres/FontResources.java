// Stand-in for ResourcesCompat's font loading as the text-appearance code calls it: hands on to ResourcesCompat.
package fontres;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompat;

public final class FontResources {

    /** The font resource id, loaded now. */
    public static Typeface getFont(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }

    /**
     * With cachedOnly, the font when already loaded, else null. Otherwise loads it, telling the callback later
     * on the main thread (with no callback a font that cannot load throws).
     */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style,
            FontResultCallback callback, boolean fromLayout, boolean cachedOnly) {
        if (cachedOnly) {
            return TypefaceCompat.findFromCache(context.getResources(), id, style);
        }
        return ResourcesCompat.getFont(context, id, value, style, callback);
    }
}
