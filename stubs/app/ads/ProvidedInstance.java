// Stand-in for Google Mobile Ads SDK internals: an object its provider builds: nothing of its own.
package app.ads;

public class ProvidedInstance {
}
