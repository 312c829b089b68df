package app.ads;

/**
 * Joins Producer and Consumer for one element type, so one object serves as both.
 */
public interface MultiTypeSource<T> extends Producer<T>, Consumer<T> {
}
