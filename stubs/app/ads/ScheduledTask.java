// Stand-in for Firebase Analytics internals: a task the measurement core runs.
package app.ads;

public abstract class ScheduledTask {
    public final TaskHost host;

    public ScheduledTask(TaskHost host) {
        this.host = host;
    }

    public abstract void execute();
}
