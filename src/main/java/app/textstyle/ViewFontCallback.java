/*
 * Applies a font result to a target's text helper unless the callback was cancelled. The helper
 * recalculates only when setTypeface reports true.
 */
package app.textstyle;

import android.graphics.Typeface;

import fonts.FontCallback;
import textanim.TextHelper;
import textfield.FontApplier;

public final class ViewFontCallback extends FontCallback {

    public final Typeface typeface;
    /**
     * Not set in this class; once true, both callbacks leave the target untouched.
     */
    public boolean cancelled;
    public final FontApplier target;

    public ViewFontCallback(FontApplier target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    // Falls back to the typeface given at construction.
    @Override
    public final void onFontFailed(int reason) {
        if (!cancelled) {
            TextHelper fontHelper = target.helper;
            if (fontHelper.setTypeface(typeface)) {
                fontHelper.recalculate(false);
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean fromMemory) {
        if (!cancelled) {
            TextHelper fontHelper = target.helper;
            if (fontHelper.setTypeface(typeface)) {
                fontHelper.recalculate(false);
            }
        }
    }
}
