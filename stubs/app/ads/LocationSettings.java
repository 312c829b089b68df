// Stand-in for GMS ads' location settings: the auto-collect switch.
package app.ads;

public class LocationSettings {
    public void setAutoCollect(boolean autoCollect) {
    }
}
