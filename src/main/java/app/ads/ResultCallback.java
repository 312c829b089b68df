package app.ads;

public interface ResultCallback {
    /**
     * Receives the outcome.
     */
    void onResult(final Object result);
}
