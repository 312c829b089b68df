// Stand-in for a consumer of values of type T: type only.
package app.ads;

public interface Consumer<T> {
}
