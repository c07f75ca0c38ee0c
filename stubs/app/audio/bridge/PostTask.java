// Stands in for Play services' OnSuccessListener.
package app.audio.bridge;

public interface PostTask {
    void onDone(Object result);
}
