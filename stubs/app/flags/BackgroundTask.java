// Stands in for Play-services measurement's task that marks the app backgrounded once a pause has lasted.
package app.flags;

public final class BackgroundTask implements Runnable {
    private final DspPipeline pipeline;
    private final long now;
    private final long pauseTime;

    public BackgroundTask(DspPipeline pipeline, long now, long pauseTime) {
        this.pipeline = pipeline;
        this.now = now;
        this.pauseTime = pauseTime;
    }

    @Override
    public void run() {
        LazyHandlerComponent owner = (LazyHandlerComponent) pipeline.owner;
        ServiceContext service = owner.service;
        service.getScheduler().enqueue(() -> {
            owner.checkThread();
            if (pipeline.pendingTask == this) {
                pipeline.pendingTask = null;
            }
            service.preferences.inBackground.set(true);
            owner.enabled = true;
            service.logger.verboseLog.logOneArg(pauseTime, "Application backgrounded, paused at");
            service.logger.verboseLog.logOneArg(now, "Background check posted at");
        });
    }
}
