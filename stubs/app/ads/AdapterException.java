// Stand-in for Google Mobile Ads SDK internals: thrown by a mediation adapter.
package app.ads;

public class AdapterException extends Exception {
}
