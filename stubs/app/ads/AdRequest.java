// Stand-in for Google Mobile Ads (AdMob): an ad request (AdRequest); requestInfo holds what the SDK sends.
package app.ads;

import android.os.Bundle;

public class AdRequest {
    public final Bundle requestInfo = new Bundle();

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
