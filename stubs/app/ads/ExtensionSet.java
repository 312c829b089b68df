// Stand-in for protobuf-lite's set of extension fields: only the shared empty set.
package app.ads;

public final class ExtensionSet {
    private static final ExtensionSet EMPTY = new ExtensionSet();

    private ExtensionSet() {
    }

    public static ExtensionSet empty() {
        return EMPTY;
    }
}
