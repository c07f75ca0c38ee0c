// Stands in for Google datatransport's Priority.
package priority;

public enum UploadPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
