/*
 * Reads a text appearance style resource into text size, colors, style, font family and shadow
 * values, then resolves a typeface and applies all of these to a TextPaint. Typeface resolution
 * shares mutable state: font holds the current typeface, and fontResolved marks it final so later
 * calls reuse it without loading again. updateDrawState is the main entry point. It applies a font
 * that is already available, or else applies a fallback at once and fetches the real font
 * asynchronously, re-applying it through a callback.
 */
package app.textstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import compat.TypefaceWeights;
import fontres.FontResources;
import fontres.FontResultCallback;
import fonts.FontCallback;
import resutil.StyleResources;
import styles.Styleable;

public final class TextAppearance {

    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int fontFamilyType;

    public final ColorStateList shadowColor;

    public final int fontResId;
    public final String fontFamilyName;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float letterSpacing;
    /**
     * Set once a font resource lookup has finished, whether it found a font or failed; from then
     * on font is returned as is.
     */
    public boolean fontResolved = false;
    public final boolean hasLetterSpacing;
    public Typeface font;


    public TextAppearance(Context context, int resId) {
        // The numeric attribute indices below are positions in the TEXT_APPEARANCE styleable
        // array.
        TypedArray a = context.obtainStyledAttributes(resId, Styleable.TEXT_APPEARANCE);

        textSize = a.getDimension(0, 0.0f);
        textColor = StyleResources.getColorStateList(context, a, 3);

        StyleResources.getColorStateList(context, a, 4);
        StyleResources.getColorStateList(context, a, 5);

        textStyle = a.getInt(2, Typeface.NORMAL);
        // Defaults to 1, which ensureTypeface maps to sans serif.
        fontFamilyType = a.getInt(1, 1);
        // Prefer the attribute at index 12, fall back to index 10.
        int fontFamilyIndex = a.hasValue(12) ? 12 : 10;

        fontResId = a.getResourceId(fontFamilyIndex, 0);
        fontFamilyName = a.getString(fontFamilyIndex);

        a.getBoolean(14, false);

        shadowColor = StyleResources.getColorStateList(context, a, 6);
        shadowDx = a.getFloat(7, 0.0f);
        shadowDy = a.getFloat(8, 0.0f);
        shadowRadius = a.getFloat(9, 0.0f);

        // Recycled before the second styleable array is obtained.
        a.recycle();

        TypedArray a2 = context.obtainStyledAttributes(resId, Styleable.MATERIAL_TEXT_APPEARANCE);
        // Letter spacing reaches the paint only when the style sets it, so an unset value leaves
        // the paint's spacing unchanged.
        hasLetterSpacing = a2.hasValue(0);

        letterSpacing = a2.getFloat(0, 0.0f);
        a2.recycle();
    }

    /**
     * Fills font without loading resources and keeps any font already set. It tries the family
     * name first, then the generic family chosen by fontFamilyType, applying textStyle in each
     * case; for example, type 3 with no name gives monospace in textStyle.
     */
    public final void ensureTypeface() {
        if (font == null && fontFamilyName != null) {
            font = Typeface.create(fontFamilyName, textStyle);
        }
        if (font == null) {
            switch (fontFamilyType) {
                case 1:
                    font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = Typeface.SERIF;
                    break;
                case 3:
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            font = Typeface.create(font, textStyle);
        }
    }


    /**
     * Loads the font resource synchronously once and skips the load for a restricted context. A
     * missing or unsupported resource is ignored silently, other errors are logged, and
     * ensureTypeface supplies a fallback in every case before the result is marked resolved.
     */
    public final Typeface loadTypeface(Context context) {
        if (fontResolved) {
            return font;
        }

        if (!context.isRestricted()) {
            try {
                Typeface typeface = FontResources.getFont(context, fontResId);
                font = typeface;
                if (typeface != null) {
                    font = Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {

            } catch (Exception e) {
                String msg = "Error loading font " + fontFamilyName;
                Log.d("TextAppearance", msg, e);
            }
        }

        ensureTypeface();
        fontResolved = true;
        return font;
    }

    /**
     * Reports the font to callback synchronously, with true, when it is resolved or there is no
     * font resource. Otherwise it starts an asynchronous resource load whose result arrives
     * through TextAppearanceFontCallback with false.
     */
    public final void fetchFontAsync(Context context, FontCallback callback) {
        if (isFontAvailable(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }

        // With no font resource id, the fallback from ensureTypeface is final.
        if (fontResId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            callback.onFontLoaded(font, true);
            return;
        }

        try {
            FontResultCallback cb = new TextAppearanceFontCallback(this, callback);
            if (context.isRestricted()) {
                // A restricted context cannot load the resource, so the wrapping callback receives
                // the security-violation reason instead.
                cb.failAsync(FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION);
                return;
            }
            FontResources.loadFont(context, fontResId, new TypedValue(), Typeface.NORMAL, cb, false, false);
        } catch (Resources.NotFoundException e) {
            fontResolved = true;
            callback.onFontFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            String msg = "Error loading font " + fontFamilyName;
            Log.d("TextAppearance", msg, e);
            fontResolved = true;
            callback.onFontFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /**
     * Probes for the font with no callback and the last loadFont flag set to true, and treats a
     * non-null result as available; id 0 or a restricted context gives false.
     */
    public final boolean isFontAvailable(Context context) {
        Typeface typeface = null;
        if (fontResId != 0) {
            if (!context.isRestricted()) {
                typeface = FontResources.loadFont(context, fontResId, new TypedValue(), Typeface.NORMAL, null, false, true);
            }
        }
        return typeface != null;
    }

    /**
     * Sets the typeface, then the text color for the paint's drawable state (black when no color
     * was given), then a shadow layer that is transparent when no shadow color was given.
     */
    public final void updateDrawState(Context context, TextPaint drawState, FontCallback callback) {

        applyFontOrFetch(context, drawState, callback);

        if (textColor != null) {
            int fallbackColor = textColor.getDefaultColor();
            int color = textColor.getColorForState(drawState.drawableState, fallbackColor);
            drawState.setColor(color);
        } else {
            drawState.setColor(Color.BLACK);
        }
        int shadowColorInt = Color.TRANSPARENT;
        if (shadowColor != null) {
            int fallbackColor = shadowColor.getDefaultColor();
            shadowColorInt = shadowColor.getColorForState(drawState.drawableState, fallbackColor);
        }
        drawState.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorInt);
    }

    public final void applyFontOrFetch(Context context, TextPaint textPaint, FontCallback callback) {
        if (isFontAvailable(context)) {
            applyTypefaceToPaint(context, textPaint, loadTypeface(context));
        } else {
            ensureTypeface();
            applyTypefaceToPaint(context, textPaint, font);
            // The paint shows the fallback now; PaintFontCallback re-applies the fetched font and
            // then notifies callback.
            fetchFontAsync(context, new PaintFontCallback(this, context, textPaint, callback));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface tf) {
        Typeface tf2;
        // Uses the configuration-adjusted typeface when TypefaceWeights returns one, and the given
        // typeface otherwise.
        Typeface tfx = TypefaceWeights.adjust(context.getResources().getConfiguration(), tf);
        if (tfx != null) {
            tf2 = tfx;
        } else {
            tf2 = tf;
        }
        textPaint.setTypeface(tf2);
        // Fake the bold/italic parts of the requested style that the typeface lacks.
        int bAndI = textStyle & ~tf2.getStyle();
        // For example, textStyle BOLD_ITALIC (3) with a bold-only typeface (1) leaves 2, so there
        // is no fake bold but an italic skew of -0.25.
        boolean fakeBold = (bAndI & Typeface.BOLD) != 0;
        textPaint.setFakeBoldText(fakeBold);
        float skew = (bAndI & Typeface.ITALIC) != 0 ? -0.25f : 0.0f;
        textPaint.setTextSkewX(skew);
        textPaint.setTextSize(textSize);
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
