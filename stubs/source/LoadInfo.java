// Stands in for Media3's MediaLoadData: what kind of data a load brought (data type, track type).
package source;

public final class LoadInfo {
    public final int dataType;
    public final int trackType;

    public LoadInfo(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}
