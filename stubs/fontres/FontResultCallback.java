// Joins androidx.core's ResourcesCompat.FontCallback under the names the text-appearance code calls.
package fontres;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontResultCallback extends ResourcesCompat.FontCallback {

    public abstract void onFailed(int reason);

    public abstract void onRetrieved(Typeface typeface);

    @Override
    public final void onFontRetrievalFailed(int reason) {
        onFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        onRetrieved(typeface);
    }

    /** Calls onFailed(reason) later, on the main thread. */
    public final void failAsync(int reason) {
        callbackFailAsync(reason, null);
    }
}
