// Stand-in for Google Mobile Ads SDK internals: a supplier of an initializer that becomes ready later.
package app.ads;

public interface AsyncSupplier<T> {
    ListenableFuture<T> getInitializer();
}
