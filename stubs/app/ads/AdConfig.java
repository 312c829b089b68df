// Stand-in for Google Mobile Ads SDK internals: how an HTML ad is shown.
package app.ads;

public class AdConfig {
    public AdContent content;
    public boolean immersiveMode;
    public boolean showCloseButton;
    public int orientation;
    public String url;
}
