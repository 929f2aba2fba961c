// Stand-in for UMP's consent form loader: no form until load() is called; then one is available and loaded.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormLoader {
    public final Executor mainExecutor = MainThread.HANDLER::post;
    public final AtomicReference<ConsentFormImpl> availableForm = new AtomicReference<>();
    public final AtomicReference<ConsentFormImpl> loadedForm = new AtomicReference<>();

    public void load() {
        ConsentFormImpl form = new ConsentFormImpl();
        availableForm.set(form);
        loadedForm.set(form);
    }
}
