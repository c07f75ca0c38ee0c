// Stands in for Play-services measurement's phenotype flag: a named value read from the value source, or its default.
package com.google.android.gms.internal.measurement;

public class PhenotypeFlag {
    public final String name;
    private final ValueSource source;
    private final Object defaultValue;

    public PhenotypeFlag(String name, ValueSource source, Object defaultValue) {
        this.name = name;
        this.source = source;
        this.defaultValue = defaultValue;
    }

    /** The pushed value converted to the default's type; the default when none was pushed or it does not parse. */
    public final Object get() {
        String value = source.lookup(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Long) {
                return Long.parseLong(value);
            }
            if (defaultValue instanceof Double) {
                return Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                return Boolean.FALSE;
            }
            return defaultValue;
        }
        return value;
    }
}
