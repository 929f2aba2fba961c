/*
 * Receives the asynchronous font resource result for a TextAppearance. It stores the styled
 * typeface and marks it resolved before notifying the caller's callback with false, meaning not
 * synchronous.
 */
package app.textstyle;

import android.graphics.Typeface;

import fontres.FontResultCallback;
import fonts.FontCallback;

public final class TextAppearanceFontCallback extends FontResultCallback {

   public final TextAppearance appearance;
   public final FontCallback callback;

   public TextAppearanceFontCallback(TextAppearance appearance, FontCallback callback) {
      this.appearance = appearance;
      this.callback = callback;
   }

   @Override
   public final void onFailed(int reason) {
      // A failure is also final, so later requests do not retry the load.
      appearance.fontResolved = true;
      callback.onFontFailed(reason);
   }

   @Override
   public final void onRetrieved(Typeface typeface) {
      appearance.font = Typeface.create(typeface, appearance.textStyle);
      appearance.fontResolved = true;
      callback.onFontLoaded(appearance.font, false);
   }
}
