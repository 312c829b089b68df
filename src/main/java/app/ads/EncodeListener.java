package app.ads;

/** Told, on the main thread, when an {@link EncodeTask} starts and when it has finished. */
public interface EncodeListener {

    void onStart();

    void onFinish(boolean isSuccess);
}
