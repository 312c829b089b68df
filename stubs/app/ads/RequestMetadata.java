// Stand-in for Firebase Analytics internals: the metadata of a reset-data call, type only.
package app.ads;

public interface RequestMetadata {
}
