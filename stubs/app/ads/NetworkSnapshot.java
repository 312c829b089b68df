// Stand-in for Google Mobile Ads SDK internals: the network signal of an ad request.
package app.ads;

public class NetworkSnapshot {
    public NetworkSnapshot(String carrier, int connectionType, int networkType, int phoneType, boolean metered,
            int connectionState) {
    }
}
