/*
 * Shows an interstitial through the wrapped adapter: it casts the holder's adapter to
 * InterstitialAdapter, sets the immersive flag, then calls showInterstitial.
 */
package app.ads;

import android.content.Context;

public final class InterstitialShower implements AdShower
{
    public final AdWrapper adHolder;
    
    public InterstitialShower(final AdWrapper adHolder) {
        this.adHolder = adHolder;
    }
    
    @Override
    public final void show(final boolean immersive, final Context context) throws ShowFailedException {
        try {
            ((InterstitialAdapter)this.adHolder.adapter).setImmersive(immersive);
            ((InterstitialAdapter)this.adHolder.adapter).showInterstitial();
        }
        catch (AdapterException e) {
            // On an adapter failure, the error is logged and rethrown as a ShowFailedException
            // that carries the adapter exception's cause, not the exception itself.
            SdkUtils.logError("Cannot show interstitial.");
            throw new ShowFailedException(e.getCause());
        }
    }
}
