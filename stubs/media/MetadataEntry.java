// Stands in for Media3's Metadata.Entry.
package media;

public interface MetadataEntry {
    void populate(MetadataBuilder builder);
}
