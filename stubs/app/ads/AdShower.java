// Stand-in for Google Mobile Ads SDK internals: what shows a loaded full-screen ad.
package app.ads;

import android.content.Context;

public interface AdShower {
    void show(boolean immersive, Context context) throws ShowFailedException;
}
