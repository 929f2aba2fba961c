// Joins Material's MaterialResources.getColorStateList under the name the text-appearance code calls.
package resutil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

public final class StyleResources {

    /** The colour or colour selector at index, null when unset. */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        return MaterialResources.getColorStateList(context, array, index);
    }
}
