// Stand-in for Google Mobile Ads SDK internals: an HTML ad's base URL and body.
package app.ads;

public class AdContent {
    public String baseUrl;
    public String body;
}
