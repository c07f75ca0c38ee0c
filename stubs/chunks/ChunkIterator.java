// Stands in for Media3's media chunk iterator.
package chunks;

public interface ChunkIterator {
    long nextLong();

    long peekLong();

    boolean next();
}
