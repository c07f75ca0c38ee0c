// Stands in for Media3's Player: its timeline and the period it plays.
package androidx.media3.common;

public interface Player {
    Timeline getCurrentTimeline();

    int getCurrentPeriodIndex();
}
