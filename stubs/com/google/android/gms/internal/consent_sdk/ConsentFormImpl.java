// Stand-in for UMP's ConsentForm implementation: a plain dialog; closing it tells the listener (no error).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.ump.ConsentForm;

public final class ConsentFormImpl implements ConsentForm {
    @Override
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Choose how your data is used for ads.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> listener.onConsentFormDismissed(null))
                .show();
    }
}
