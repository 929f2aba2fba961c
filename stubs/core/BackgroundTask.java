// Stand-in for UMP's consent info request, run on the consent components' executor. Without a consent server it only
// needs a network connection: then the consent info counts as updated (its status is left as it is), else it fails.
package core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.ConsentComponents;
import com.google.android.gms.internal.consent_sdk.ConsentInfo;
import com.google.android.gms.internal.consent_sdk.MainThread;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import consentsetup.ConsentParameters;

/** Kind 0 is the first request, 1 a retry. */
public final class BackgroundTask implements Runnable {
    public final ConsentComponents components;
    public final Activity activity;
    public final ConsentParameters params;
    public final Runnable onSuccess;
    public final ConsentInformation.OnConsentInfoUpdateFailureListener onFailure;
    public final int kind;

    public BackgroundTask(ConsentComponents components, Activity activity, ConsentParameters params, Runnable onSuccess, ConsentInformation.OnConsentInfoUpdateFailureListener onFailure, int kind) {
        this.components = components;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.kind = kind;
    }

    @Override
    public void run() {
        NetworkInfo network;
        try {
            network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (SecurityException e) { // without ACCESS_NETWORK_STATE
            network = null;
        }
        String request = kind == 1 ? "Consent info retry" : "Consent info request";
        if (network == null || !network.isConnected()) {
            Log.w("UserMessagingPlatform", request + " failed: no network access");
            MainThread.HANDLER.post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(2, "No network access.")));
            return;
        }
        ((ConsentInfo) components.consentInformation.get()).markUpdated(params);
        Log.d("UserMessagingPlatform", request + " done");
        MainThread.HANDLER.post(onSuccess);
    }
}
