/*
 * Called on failure with the URL, status code, cause, response body and headers.
 */
package app.ads;

import java.util.List;
import java.util.Map;

public interface ErrorCallback {
    void onError(String url, int statusCode, Throwable cause, byte[] responseBody, Map<String, List<String>> headers);
}
