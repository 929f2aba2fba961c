// Stand-in for UMP's component holder: one per application, with the background executor, the consent form loader and
// the consent information.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConsentComponents {
    private static ConsentComponents instance;

    public final Context app;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ComponentProvider formLoader = new ComponentProvider(new ConsentFormLoader());
    public final ComponentProvider consentInformation;

    private ConsentComponents(Context app) {
        this.app = app;
        consentInformation = new ComponentProvider(new ConsentInfo(this));
    }

    public static synchronized ConsentComponents get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new ConsentComponents(app);
        }
        return instance;
    }
}
