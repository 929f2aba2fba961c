// Stand-in for UMP's form error report: tells the listener why no form is shown.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class FormErrorReport implements Runnable {
    private static final String[] MESSAGES = {
        "No consent information.", "No available form can be built.",
        "Consent is still required.", "No form is loaded."
    };

    public final ConsentForm.OnConsentFormDismissedListener listener;
    public final int code;

    public FormErrorReport(ConsentForm.OnConsentFormDismissedListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onConsentFormDismissed(new FormError(code, MESSAGES[code]));
    }
}
