// Stand-in for UMP's form loader task: kind 1 drops the form just shown (a form is shown once).
package com.google.android.gms.internal.consent_sdk;

public final class FormLoaderTask implements Runnable {
    public final ConsentFormLoader loader;
    public final int kind;

    public FormLoaderTask(ConsentFormLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            loader.loadedForm.set(null);
        }
    }
}
