// Stand-in for UMP's ConsentForm: shown on an activity; its dismissed listener is told when the form closes (null
// error when it closed normally) or why no form is shown.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
