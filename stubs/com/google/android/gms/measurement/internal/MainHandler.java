// Stands in for Play-services measurement's handler on the main looper.
package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper, int kind) {
        super(looper);
    }
}
