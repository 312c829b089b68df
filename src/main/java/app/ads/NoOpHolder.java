/*
 * An empty final class with no fields or methods, so it holds no state.
 */
package app.ads;

public final class NoOpHolder
{
}
