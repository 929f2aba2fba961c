// Stand-in for UMP's retry listener: either outcome of a retried consent info request ends the retry.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class c2_2 implements Runnable, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final z2_2 info;

    public c2_2(z2_2 info) {
        this.info = info;
    }

    @Override
    public void run() {
        synchronized (info.e) {
            info.h = false;
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        run();
    }
}
