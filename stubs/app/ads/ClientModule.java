// Stand-in for Google Mobile Ads SDK internals: the client module that listener sets hold, type only.
package app.ads;

public interface ClientModule {
}
