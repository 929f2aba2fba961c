// Stand-in for UMP's ConsentInformation: the consent status (set by setConsentStatus, or 1 after an update; also given as
// the privacy options requirement status), whether an update went through, the form loader, the retry flag (guarded by
// its lock), the last good request's parameters.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import consentsetup.ConsentParameters;
import core.BackgroundTask;

public final class ConsentInfo {
    public final ConsentComponents components;
    public final ConsentFormLoader formLoader;
    public final Object retryLock = new Object();
    public boolean retryInProgress;
    public volatile ConsentParameters lastParameters;
    private volatile int status;
    private volatile boolean updated;

    public ConsentInfo(ConsentComponents components) {
        this.components = components;
        formLoader = (ConsentFormLoader) components.formLoader.get();
    }

    public int getPrivacyOptionsRequirementStatus() {
        return status;
    }

    public boolean isUpdated() {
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
        lastParameters = params;
        if (status == 0) {
            status = 1;
        }
        updated = true;
    }

    /** Requests a consent info update in the background; the outcome is posted to the main thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentParameters params, Runnable onSuccess, ConsentInformation.OnConsentInfoUpdateFailureListener onFailure) {
        components.executor.execute(new BackgroundTask(components, activity, params, onSuccess, onFailure, 0));
    }
}
