// Stand-in for Google Mobile Ads SDK internals: an action on a JSON object of signals.
package app.ads;

public interface JsonAction {
    void apply(Object json);
}
