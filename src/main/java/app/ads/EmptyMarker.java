/*
 * Declares an interface with no methods; implementing it only tags a type.
 */
package app.ads;

public interface EmptyMarker {
}
