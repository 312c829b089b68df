// Stand-in for Firebase Analytics internals: a task the measurement core runs.
package app.ads;

public abstract class ScheduledTask {
    public ScheduledTask(TaskHost host) {
    }

    public abstract void execute();
}
