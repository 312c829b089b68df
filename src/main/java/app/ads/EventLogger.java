package app.ads;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receives named events, with parameters given as a map or a JSON object.
 */
public interface EventLogger {

    void logEvent(String eventName, Map<String, ?> event);
    void logEvent(String eventName, JSONObject params);

}
