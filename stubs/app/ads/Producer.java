// Stand-in for a producer of values of type T: type only.
package app.ads;

public interface Producer<T> {
}
