// Stand-in for UMP's consent info request, run on the consent loader's executor. Without a consent server it only
// needs a network connection: then the consent info counts as updated (its status is left as it is), else it fails.
package core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.d_2;
import com.google.android.gms.internal.consent_sdk.f0_2;
import com.google.android.gms.internal.consent_sdk.z2_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import consentsetup.ConsentParameters;

/** Kind 0 is the first request, 1 a retry. */
public final class BackgroundTask implements Runnable {
    public final d_2 loader;
    public final Activity activity;
    public final ConsentParameters params;
    public final Runnable onSuccess;
    public final ConsentInformation.OnConsentInfoUpdateFailureListener onFailure;
    public final int kind;

    public BackgroundTask(d_2 loader, Activity activity, ConsentParameters params, Runnable onSuccess, ConsentInformation.OnConsentInfoUpdateFailureListener onFailure, int kind) {
        this.loader = loader;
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
            f0_2.a.post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(2, "No network access.")));
            return;
        }
        ((z2_2) ((d7_2) loader.h).zzb()).markUpdated(params);
        Log.d("UserMessagingPlatform", request + " done");
        f0_2.a.post(onSuccess);
    }
}
