// Stands in for Play-services measurement's phenotype flag value source: the values pushed for named flags.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ValueSource {
    /** Pushed flag values by flag name, kept as the strings the flag service delivers. */
    public final Map<String, String> values = new ConcurrentHashMap<>();

    public String lookup(String name) {
        return values.get(name);
    }
}
