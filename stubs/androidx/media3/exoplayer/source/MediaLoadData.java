// Stands in for Media3's MediaLoadData: what kind of data a load brought (its data type).
package androidx.media3.exoplayer.source;

public final class MediaLoadData {
    public final int dataType;

    public MediaLoadData(int dataType) {
        this.dataType = dataType;
    }
}
