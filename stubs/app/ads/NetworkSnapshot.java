// Stand-in for Google Mobile Ads SDK internals: the network signal of an ad request.
package app.ads;

public class NetworkSnapshot {
    public final String carrier;
    public final int connectionType;
    public final int networkType;
    public final int phoneType;
    public final boolean metered;
    public final int connectionState;

    public NetworkSnapshot(String carrier, int connectionType, int networkType, int phoneType, boolean metered,
            int connectionState) {
        this.carrier = carrier;
        this.connectionType = connectionType;
        this.networkType = networkType;
        this.phoneType = phoneType;
        this.metered = metered;
        this.connectionState = connectionState;
    }
}
