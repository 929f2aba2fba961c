/*
 * Handles a click in one of the menu activity's dialogs, with the action number given at
 * construction choosing the behaviour. Action 0 either opens the privacy policy page or works
 * through the consent platform's state to show the privacy options form. When it cannot show the
 * form, it posts a numbered error report to the main-thread handler and may start a background
 * retry of the consent info request. Action 1 ends the whole task, and any other action hands the
 * click back to the activity's confirm handler.
 */
package app.files;

import android.content.DialogInterface;
import android.util.Log;

import ads.ConsentFormListener;
import links.LinkHelper;
import consentsetup.ConsentParameters;
import core.BackgroundTask;

import com.google.android.gms.internal.consent_sdk.ConsentComponents;
import com.google.android.gms.internal.consent_sdk.ConsentFormImpl;
import com.google.android.gms.internal.consent_sdk.ConsentFormLoader;
import com.google.android.gms.internal.consent_sdk.ConsentInfo;
import com.google.android.gms.internal.consent_sdk.FormErrorReport;
import com.google.android.gms.internal.consent_sdk.FormLoaderTask;
import com.google.android.gms.internal.consent_sdk.MainThread;
import com.google.android.gms.internal.consent_sdk.RetryListener;
import com.otgbrow.files.ui.MenuActivity;

public final class MenuDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch onClick runs: 0 for the privacy and consent choices, 1 to exit, and any
     * other value to confirm; the i passed to onClick is the clicked item.
     */
    public final int action;
    public final MenuActivity activity;

    public MenuDialogClickListener(MenuActivity menuActivity, int i) {
        this.action = i;
        this.activity = menuActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                MenuActivity menuActivity = this.activity;
                // For action 0, item 0 opens the privacy policy page. Any other item tries to show
                // the consent form.
                if (i == 0) {
                    LinkHelper.openUrl(menuActivity, "https://privacy.example/privacy-policy.html");
                    return;
                }
                ConsentFormListener listener = new ConsentFormListener();
                ConsentFormLoader formLoader = (ConsentFormLoader) ConsentComponents.get(menuActivity).formLoader.get();
                MainThread.check();
                ConsentInfo consentInfo = (ConsentInfo) ConsentComponents.get(menuActivity).consentInformation.get();
                // With no consent info available yet, error code 0 is reported to the listener and
                // nothing else happens.
                if (consentInfo == null) {
                    MainThread.HANDLER.post(new FormErrorReport(listener, 0));
                    return;
                }
                // A form counts as available when the loader already holds one; with none, and a
                // privacy-options status other than 2, error 1 is reported and a retry is
                // considered.
                boolean formAvailable = consentInfo.formLoader.availableForm.get() != null;
                if (!formAvailable && consentInfo.getPrivacyOptionsRequirementStatus() != 2) {
                    MainThread.HANDLER.post(new FormErrorReport(listener, 1));
                    // A retry starts only after an earlier consent info update and when none is
                    // already running; the flag is read and then set in two separate locked
                    // blocks.
                    if (consentInfo.isUpdated()) {
                        boolean retrying;
                        // The retryInProgress flag is only read or written while holding retryLock.
                        synchronized (consentInfo.retryLock) {
                            retrying = consentInfo.retryInProgress;
                        }
                        if (!retrying) {
                            synchronized (consentInfo.retryLock) {
                                consentInfo.retryInProgress = true;
                            }
                            // Retry the consent info request in the background.
                            ConsentComponents components = consentInfo.components;
                            ConsentParameters params = consentInfo.lastParameters;
                            RetryListener successListener = new RetryListener(consentInfo);
                            RetryListener failureListener = new RetryListener(consentInfo);
                            // The task reuses the last request parameters, with one RetryListener
                            // per outcome, both tied to this consent info.
                            BackgroundTask task = new BackgroundTask(components, menuActivity, params, successListener, failureListener, 1);
                            components.executor.execute(task);
                            return;
                        }
                    }
                    // Reached when no retry was started; the warning records both conditions that
                    // blocked it.
                    boolean updateCalled = consentInfo.isUpdated();
                    boolean retrying;
                    synchronized (consentInfo.retryLock) {
                        retrying = consentInfo.retryInProgress;
                    }
                    Log.w("UserMessagingPlatform",
                            "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled
                            + ", retryRequestIsInProgress=" + retrying);
                    return;
                } else if (consentInfo.getPrivacyOptionsRequirementStatus() == 2) {
                    MainThread.HANDLER.post(new FormErrorReport(listener, 2));
                    return;
                } else {
                    // Here a form is available and the status is not 2, but the loaded form can
                    // still be null, which reports error 3.
                    ConsentFormImpl form = formLoader.loadedForm.get();
                    if (form == null) {
                        MainThread.HANDLER.post(new FormErrorReport(listener, 3));
                        return;
                    } else {
                        form.show(menuActivity, listener);
                        // After the form is shown, a loader task with code 1 is queued on the
                        // loader's main executor.
                        formLoader.mainExecutor.execute(new FormLoaderTask(formLoader, 1));
                        return;
                    }
                }
            case 1:
                // Finishes this activity and every activity below it in the same task.
                this.activity.finishAffinity();
                return;
            default:
                this.activity.onDialogConfirmed();
                return;
        }
    }
}
