// Stand-in for UMP's consent form loader: no form until load() is called; then one is available (c) and loaded (d).
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class q_2 {
    public final Executor b = MainThread.HANDLER::post;
    public final AtomicReference<m_2> c = new AtomicReference<>();
    public final AtomicReference<m_2> d = new AtomicReference<>();

    public void load() {
        m_2 form = new m_2();
        c.set(form);
        d.set(form);
    }
}
