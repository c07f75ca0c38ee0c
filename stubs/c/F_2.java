// Stands in for androidx.activity's SystemBarStyle under its shortened name: its light and dark scrims, and
// b = detectDarkMode (Resources to Boolean).
package c;

import g6.l_2;

public final class F_2 {
    public final int lightScrim;
    public final int darkScrim;
    public final l_2 b;

    public F_2(int lightScrim, int darkScrim, l_2 detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.b = detectDarkMode;
    }

    public int scrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
