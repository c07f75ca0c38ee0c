package app.audio.bridge;

/** Stand-in for Play services' Task, the completed task handed to each queued listener. */
public class ServiceProvider {
}
