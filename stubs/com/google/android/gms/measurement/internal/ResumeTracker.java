// Stands in for Play-services measurement's engagement tracker: records when the app was last resumed.
package com.google.android.gms.measurement.internal;

import app.flags.LazyHandlerComponent;

public class ResumeTracker {
    public final Object owner;
    public long resumeTime;
    public long resumeElapsed;

    public ResumeTracker(LazyHandlerComponent owner) {
        this.owner = owner;
    }

    public void onResume(long wallTime, long elapsedRealtime) {
        ((LazyHandlerComponent) owner).checkThread();
        resumeTime = wallTime;
        resumeElapsed = elapsedRealtime;
    }
}
