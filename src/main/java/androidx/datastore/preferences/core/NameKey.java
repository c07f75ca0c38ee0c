/*
 * Wraps a string as a key whose equality, hash code and printed form come only from that string,
 * so two instances with equal names act as the same map key.
 */
package androidx.datastore.preferences.core;

import kotlin.jvm.internal.Intrinsics;

public final class NameKey {

    public final String name;

    public NameKey(String name) {
        super();
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof NameKey && Intrinsics.areEqual(name, ((NameKey) o).name);
    }

    @Override
    public final int hashCode() { return name.hashCode(); }

}
