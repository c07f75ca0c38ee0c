// Stands in for the firebase_core plug-in's FirebaseAppHostApi.Companion under its shortened name: a = setUp, which
// puts the host API on the messenger's channel for it, or takes it off when api is null.
package H5;

public final class d_2 {
    public static final String CHANNEL = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi";

    public static void a(d_2 companion, B5.f_2 messenger, e_2 api) {
        messenger.setMethodCallHandler(CHANNEL, api == null ? null : (call, result) -> result.b());
    }
}
