/*
 * Wraps a runnable so that the running thread first switches to the given Android thread priority;
 * the priority stays set after the task finishes.
 */
package app.ads;

import android.os.Process;

public final class PriorityRunnable implements Runnable
{
    public final Runnable task;
    public final int priority;
    
    public PriorityRunnable(final Runnable task, final int priority) {
        this.task = task;
        this.priority = priority;
    }
    
    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        this.task.run();
    }
}
