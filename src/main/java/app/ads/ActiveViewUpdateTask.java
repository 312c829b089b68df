/*
 * Defers one JavaScript call: when run, it hands the stored JSON payload to the tracker's engine
 * as the argument of AFMA_updateActiveView.
 */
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
    
    @Override
    public final void run() {
        this.jsBridge.jsEngine.invokeJs("AFMA_updateActiveView", this.payload);
    }
}
