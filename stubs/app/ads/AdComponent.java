// Stand-in for Google Mobile Ads SDK internals: the ad component, of which only its factory type is named.
package app.ads;

public interface AdComponent {
    interface Factory {
    }
}
