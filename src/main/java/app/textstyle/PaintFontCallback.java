/*
 * Wraps a font callback so that a font arriving later is first applied to a given text paint,
 * using the text appearance's style rules, and then passed on. A failure is only forwarded and
 * leaves the paint as it was.
 */
package app.textstyle;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import fonts.FontCallback;

public final class PaintFontCallback extends FontCallback {

    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final FontCallback callback;

    public PaintFontCallback(TextAppearance appearance, Context context, TextPaint paint, FontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontFailed(int reason) {
        callback.onFontFailed(reason);
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean fontResolvedSynchronously) {
        // Applying the font before forwarding means the wrapped callback sees the paint already
        // updated.
        appearance.applyTypefaceToPaint(context, paint, typeface);
        callback.onFontLoaded(typeface, fontResolvedSynchronously);
    }
}
