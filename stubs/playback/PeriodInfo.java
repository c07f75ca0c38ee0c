// Stands in for Media3's Timeline.Period: the period a timeline was asked for.
package playback;

public class PeriodInfo {
    public Object uid;
}
