package app.ads;

public interface ResultCallback {
    /**
     * Receives the outcome as a single RequestResult.
     */
    void onResult(final app.ads.RequestResult result);
}
