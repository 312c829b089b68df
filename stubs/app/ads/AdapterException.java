// Stand-in for Google Mobile Ads SDK internals: thrown by a mediation adapter, with the cause.
package app.ads;

public class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
