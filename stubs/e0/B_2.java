// Stands in for Media3's HandlerWrapper under its shortened name (a = the handler); one wrapper with util.HandlerHolder.
package e0;

import android.os.Handler;

import util.HandlerHolder;

public final class B_2 extends HandlerHolder {
    public final Handler a;

    public B_2(Handler handler) {
        super(handler);
        this.a = handler;
    }
}
