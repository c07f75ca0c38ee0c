// Stands in for the Flutter embedding's BinaryMessenger as the keyboard and video-event channels take it.
package messaging;

public interface FloatingView extends ChannelMessenger {
}
