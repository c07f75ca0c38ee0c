// Stands in for Media3's MediaLoadData: what kind of data a load brought (its data type).
package source;

public final class LoadInfo {
    public final int dataType;

    public LoadInfo(int dataType) {
        this.dataType = dataType;
    }
}
