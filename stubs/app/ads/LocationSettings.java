// Stand-in for GMS ads' location settings: the auto-collect switch.
package app.ads;

public class LocationSettings {
    public boolean autoCollect;

    public void setAutoCollect(boolean autoCollect) {
        this.autoCollect = autoCollect;
    }
}
