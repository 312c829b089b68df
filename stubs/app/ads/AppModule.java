// Stand-in for Google Mobile Ads SDK internals: the Dagger module of app-wide objects, type only.
package app.ads;

public interface AppModule {
}
