// Stands in for the Flutter embedding's BinaryMessenger under its shortened name, as plug-ins are handed it.
package B5;

public interface f_2 extends messaging.ChannelMessenger {
}
