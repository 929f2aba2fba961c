// Stand-in for UMP's component provider: hands out one shared component.
package com.google.android.gms.internal.consent_sdk;

public final class d7_2 {
    private final Object value;

    public d7_2(Object value) {
        this.value = value;
    }

    public Object zzb() {
        return value;
    }
}
