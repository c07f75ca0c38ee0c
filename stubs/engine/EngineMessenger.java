// Stands in for the Flutter engine's DartExecutor as the messenger the system channel is built on.
package engine;

public interface EngineMessenger extends messaging.ChannelMessenger {
}
