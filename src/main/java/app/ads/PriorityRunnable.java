package app.ads;

import android.os.Process;

public final class PriorityRunnable implements Runnable
{
    public final Runnable ins;
    public final int priority;
    
    public PriorityRunnable(final Runnable ins, final int priority) {
        this.ins = ins;
        this.priority = priority;
    }
    
    @Override
    public final void run() {
        // Changes the running thread's priority before the task and does not restore it
        // afterwards.
        Process.setThreadPriority(this.priority);
        this.ins.run();
    }
}
