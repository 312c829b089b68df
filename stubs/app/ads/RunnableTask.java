// Stand-in for a task interface of the bundled SDK, which NoOpRunnable implements.
package app.ads;

public interface RunnableTask {
    void run();
}
