/*
 * Runs one activity resume or pause as a task, chosen by kind. A resume decides whether to restart
 * the session timer, using config flags, the owner's enabled field or the stored in-background
 * preference. It then removes any pending background task, clears the in-background and enabled
 * state, and reports wall-clock and optional elapsed time to the resume tracker. A pause logs its
 * time and posts a background task two seconds later on the owner's handler, storing it as the
 * pipeline's pending task so a later resume can remove it.
 */
package app.flags;

import android.os.SystemClock;

import java.util.Objects;

import com.google.android.gms.measurement.internal.SessionTimer;
import com.google.android.gms.measurement.internal.ResumeTracker;

public final class ActivityLifecycleTask implements Runnable {

    /**
     * Event time given by the caller; used for the log line, as the new session timer start on
     * resume, and passed to the background task on pause.
     */
    public final long timestampMillis;

    public final LazyHandlerComponent owner;

    // 0 handles an activity resume, any other value an activity pause.
    public final int kind;

    /**
     * Both branches store the same values, so any kind value is accepted; a null component throws
     * NullPointerException before the owner is assigned.
     */
    public ActivityLifecycleTask(LazyHandlerComponent lazyHandlerComponent, long timestamp, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.timestampMillis = timestamp;
                Objects.requireNonNull(lazyHandlerComponent);
                this.owner = lazyHandlerComponent;
                break;
            default:
                this.timestampMillis = timestamp;
                Objects.requireNonNull(lazyHandlerComponent);
                this.owner = lazyHandlerComponent;
                break;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LazyHandlerComponent lazyHandlerComponent = this.owner;
                SessionTimer sessionTimer = lazyHandlerComponent.sessionTimer;
                lazyHandlerComponent.checkThread();
                lazyHandlerComponent.ensureHandler();
                ServiceContext service = (ServiceContext) lazyHandlerComponent.service;
                DiagnosticLog logger = service.logger;
                ServiceContext.checkInitialized(logger);
                long timestamp = this.timestampMillis;
                logger.verboseLog.logOneArg(timestamp, "Activity resumed, time");
                Config config = service.config;
                boolean resetTimer;
                // With the resume-check flag on, the timer resets if timer reset is enabled or the
                // owner's enabled field is set; with it off, timer reset alone forces it;
                // otherwise the stored in-background flag decides.
                if (config.isFlagEnabled(null, FlagRegistry.SESSION_RESUME_CHECK)) {
                    resetTimer = config.isTimerResetEnabled() || lazyHandlerComponent.enabled;
                } else if (config.isTimerResetEnabled()) {
                    resetTimer = true;
                } else {
                    Preferences preferences = service.preferences;
                    ServiceContext.ensureCreated(preferences);
                    resetTimer = preferences.inBackground.get();
                }
                // Cancels the pending timeout, then sets start and last time to the resume
                // timestamp, so the timer counts from this resume.
                if (resetTimer) {
                    ((LazyHandlerComponent) sessionTimer.owner).checkThread();
                    ((ScheduledTask) sessionTimer.timeout).cancel();
                    sessionTimer.startTime = timestamp;
                    sessionTimer.lastTime = timestamp;
                }
                DspPipeline dspPipeline = lazyHandlerComponent.eventHandler;
                LazyHandlerComponent lazyHandlerComponent2 = (LazyHandlerComponent) dspPipeline.owner;
                lazyHandlerComponent2.checkThread();
                // A pause stored its delayed task here; removing it stops the background work if
                // the resume comes within the delay.
                BackgroundTask pendingTask = (BackgroundTask) dspPipeline.pendingTask;
                if (pendingTask != null) {
                    lazyHandlerComponent2.handler.removeCallbacks(pendingTask);
                }
                Preferences preferences2 = ((ServiceContext) lazyHandlerComponent2.service).preferences;
                ServiceContext.ensureCreated(preferences2);
                // This clearing must come after the reset decision above, which reads both the
                // in-background preference and the enabled field.
                preferences2.inBackground.set(false);
                lazyHandlerComponent2.checkThread();
                lazyHandlerComponent2.enabled = false;
                ResumeTracker resumeTracker = lazyHandlerComponent.resumeTracker;
                LazyHandlerComponent lazyHandlerComponent3 = (LazyHandlerComponent) resumeTracker.owner;
                lazyHandlerComponent3.checkThread();
                ServiceContext service2 = (ServiceContext) lazyHandlerComponent3.service;
                if (service2.isEnabled()) {
                    service2.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedRealtime;
                    // Without this flag the tracker gets 0 as elapsed realtime instead of a
                    // reading.
                    if (service2.config.isFlagEnabled(null, FlagRegistry.ELAPSED_REALTIME_ON_RESUME)) {
                        service2.clock.getClass();
                        elapsedRealtime = SystemClock.elapsedRealtime();
                    } else {
                        elapsedRealtime = 0L;
                    }
                    resumeTracker.onResume(currentTimeMillis, elapsedRealtime);
                    return;
                }
                return;
            default:
                LazyHandlerComponent lazyHandlerComponent4 = this.owner;
                lazyHandlerComponent4.checkThread();
                lazyHandlerComponent4.ensureHandler();
                ServiceContext service3 = (ServiceContext) lazyHandlerComponent4.service;
                DiagnosticLog logger2 = service3.logger;
                ServiceContext.checkInitialized(logger2);
                long timestamp2 = this.timestampMillis;
                logger2.verboseLog.logOneArg(timestamp2, "Activity paused, time");
                DspPipeline dspPipeline2 = lazyHandlerComponent4.eventHandler;
                LazyHandlerComponent lazyHandlerComponent5 = (LazyHandlerComponent) dspPipeline2.owner;
                ((ServiceContext) lazyHandlerComponent5.service).clock.getClass();
                long currentTimeMillis2 = System.currentTimeMillis();
                // The task gets the wall-clock time of this handling and the event timestamp.
                BackgroundTask backgroundTask = new BackgroundTask(dspPipeline2, currentTimeMillis2, timestamp2);
                dspPipeline2.pendingTask = backgroundTask;
                // For example, a pause at 10000 ms schedules the task for 12000 ms; a resume at
                // 11500 ms removes it, while one at 12500 ms comes after it has run.
                lazyHandlerComponent5.handler.postDelayed(backgroundTask, 2000L);
                // When timer reset is enabled, the session timer's timeout is also cancelled on
                // pause.
                if (service3.config.isTimerResetEnabled()) {
                    ((ScheduledTask) lazyHandlerComponent4.sessionTimer.timeout).cancel();
                    return;
                }
                return;
        }
    }
}
