package app.ads;

/**
 * RunnableTask whose run does nothing, shared as the NO_OP singleton.
 */
public final class NoOpRunnable implements RunnableTask {
    public static final RunnableTask NO_OP = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
