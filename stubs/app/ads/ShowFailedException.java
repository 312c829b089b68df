// Stand-in for Google Mobile Ads SDK internals: thrown when an ad cannot be shown.
package app.ads;

public class ShowFailedException extends Exception {
    public ShowFailedException(Throwable cause) {
        super(cause);
    }
}
