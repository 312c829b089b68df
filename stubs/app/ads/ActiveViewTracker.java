// Stand-in for Google Mobile Ads SDK internals: the active-view tracker, which reports through a JavaScript session.
package app.ads;

public class ActiveViewTracker {
    public JsSession jsEngine;
}
