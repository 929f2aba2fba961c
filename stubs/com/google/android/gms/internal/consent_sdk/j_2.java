// Stand-in for UMP's form loader task: kind 1 drops the form just shown (a form is shown once).
package com.google.android.gms.internal.consent_sdk;

public final class j_2 implements Runnable {
    public final q_2 loader;
    public final int kind;

    public j_2(q_2 loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            loader.d.set(null);
        }
    }
}
