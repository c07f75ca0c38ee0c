package platform;

/** Stand-in for the Flutter embedding's MethodChannel.Result under another name; the same type as channel.MethodResult. */
public interface MethodResult extends channel.MethodResult {
}
