// Stand-in for UMP's component holder: one per application, with the background executor (c), the consent form
// loader (e) and the consent information (h).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class d_2 {
    private static d_2 instance;

    public final Context app;
    public final ExecutorService c = Executors.newSingleThreadExecutor();
    public final d7_2 e = new d7_2(new q_2());
    public final d7_2 h;

    private d_2(Context app) {
        this.app = app;
        h = new d7_2(new z2_2(this));
    }

    public static synchronized d_2 p(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new d_2(app);
        }
        return instance;
    }
}
