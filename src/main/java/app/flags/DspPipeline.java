package app.flags;

public class DspPipeline {
    public Object owner;
    public Object pendingTask;
    public Object component;
}
