// Stand-in for Google Mobile Ads SDK internals: thrown when the JavaScript engine cannot be had.
package app.ads;

public class JsEngineException extends Exception {
    public JsEngineException(String message) {
        super(message);
    }
}
