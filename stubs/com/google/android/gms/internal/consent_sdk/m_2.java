// Stand-in for UMP's ConsentForm: a plain dialog; closing it tells the listener (no error).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.app.AlertDialog;

public final class m_2 {
    public void a(Activity activity, c5.b_2 listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Choose how your data is used for ads.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> listener.c(null))
                .show();
    }
}
