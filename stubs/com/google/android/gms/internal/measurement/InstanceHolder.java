// Stands in for the Guava instance supplier that Play-services measurement's flag groups hold: keeps one flags object.
package com.google.android.gms.internal.measurement;

public final class InstanceHolder {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }
}
