// Stands in for the Flutter embedding's FlutterPlugin under its shortened name.
package x5;

public interface b_2 {
    void onAttachedToEngine(a_2 binding);

    void onDetachedFromEngine(a_2 binding);
}
