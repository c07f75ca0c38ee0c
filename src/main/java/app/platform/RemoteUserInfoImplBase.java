package app.platform;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 由包名、pid 和 uid 组成的键；仅当双方 pid 均非负时才比较 pid。
 */
public class RemoteUserInfoImplBase {
    public final String packageName;
    public final int pid;
    public final int uid;

    public RemoteUserInfoImplBase(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RemoteUserInfoImplBase)) {
            return false;
        } else {
            RemoteUserInfoImplBase other = (RemoteUserInfoImplBase) o;
            // The pid is compared only when both sides are non-negative. For example ("a", -1, 3)
            // equals ("a", 5, 3), but ("a", 2, 3) does not equal ("a", 5, 3).
            if (this.pid >= 0 && other.pid >= 0) {
                return TextUtils.equals(this.packageName, other.packageName) && this.pid == other.pid && this.uid == other.uid;
            } else {
                return TextUtils.equals(this.packageName, other.packageName) && this.uid == other.uid;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The pid is left out of the hash so that keys equal through a negative pid still hash
        // alike.
        return Objects.hash(this.packageName, this.uid);
    }
}
