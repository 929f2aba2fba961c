// Stand-in for UMP's ConsentInformation: the consent status (set by setConsentStatus, or 1 after an update), whether an update
// went through (c()), the form loader (c), the retry flag (h, guarded by e), the last good request's parameters (i).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import consentsetup.ConsentParameters;
import core.BackgroundTask;

public final class z2_2 {
    public final ConsentComponents b;
    public final q_2 c;
    public final Object e = new Object();
    public boolean h;
    public volatile ConsentParameters i;
    private volatile int status;
    private volatile boolean updated;

    public z2_2(ConsentComponents components) {
        b = components;
        c = (q_2) components.formLoader.get();
    }

    public int b() {
        return status;
    }

    public boolean c() {
        return updated;
    }

    public int getConsentStatus() {
        return status;
    }

    public void setConsentStatus(int consentStatus) {
        status = consentStatus;
    }

    /** Marks the consent info as updated by a request with these parameters; with no consent server to ask, an
     *  unknown status (0) becomes "not required" (1). */
    public void markUpdated(ConsentParameters params) {
        i = params;
        if (status == 0) {
            status = 1;
        }
        updated = true;
    }

    /** Requests a consent info update in the background; the outcome is posted to the main thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentParameters params, Runnable onSuccess, ConsentInformation.OnConsentInfoUpdateFailureListener onFailure) {
        b.executor.execute(new BackgroundTask(b, activity, params, onSuccess, onFailure, 0));
    }
}
