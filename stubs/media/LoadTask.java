// Stands in for Media3's loadable.
package media;

public interface LoadTask {
}
