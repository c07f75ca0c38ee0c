package app.platform;

/**
 * Adds no state or behavior; equality and hashing stay final in RemoteUserInfoImplBase.
 */
final public class RemoteUserInfoImplApi28 extends RemoteUserInfoImplBase {
    public RemoteUserInfoImplApi28(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
    }
}
