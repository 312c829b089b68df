// Stand-in for Google Mobile Ads SDK internals: signalled when an ad page has loaded.
package app.ads;

public class LoadSignal {
}
