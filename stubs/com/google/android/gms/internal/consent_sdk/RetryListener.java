// Stand-in for UMP's retry listener: either outcome of a retried consent info request ends the retry.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class RetryListener implements Runnable, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentInfo info;

    public RetryListener(ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        synchronized (info.retryLock) {
            info.retryInProgress = false;
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        run();
    }
}
