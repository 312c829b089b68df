// Stand-in for Google Mobile Ads SDK internals: a consumer of JSON signals.
package app.ads;

public interface JsonConsumer<T> {
    void accept(T value);
}
