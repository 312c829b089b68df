package app.ads;

import org.json.JSONObject;

public final class ActiveViewUpdateTask implements Runnable
{
    public final ActiveViewTracker jsBridge;
    public final JSONObject payload;
    
    public ActiveViewUpdateTask(final ActiveViewTracker jsBridge, final JSONObject payload) {
        this.jsBridge = jsBridge;
        this.payload = payload;
    }
    
    /**
     * When run, sends the payload to the JS function AFMA_updateActiveView through the tracker's
     * engine.
     */
    @Override
    public final void run() {
        final ActiveViewTracker jsBridge = this.jsBridge;
        final JSONObject payload = this.payload;
        jsBridge.jsEngine.invokeJs("AFMA_updateActiveView", payload);
    }
}
