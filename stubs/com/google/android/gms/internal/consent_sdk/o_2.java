// Stand-in for UMP's form error report: tells the listener why no form is shown.
package com.google.android.gms.internal.consent_sdk;

public final class o_2 implements Runnable {
    private static final String[] MESSAGES = {
        "No consent information.", "No available form can be built.",
        "Consent is still required.", "No form is loaded."
    };

    public final c5.b_2 listener;
    public final int code;

    public o_2(c5.b_2 listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.c(new c5.d_2(code, MESSAGES[code]));
    }
}
