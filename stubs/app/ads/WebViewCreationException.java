// Stand-in for Google Mobile Ads SDK internals: thrown when an ad web view cannot be made.
package app.ads;

public class WebViewCreationException extends Exception {
}
