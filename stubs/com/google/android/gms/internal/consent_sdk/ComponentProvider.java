// Stand-in for UMP's component provider: hands out one shared component.
package com.google.android.gms.internal.consent_sdk;

public final class ComponentProvider {
    private final Object value;

    public ComponentProvider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
