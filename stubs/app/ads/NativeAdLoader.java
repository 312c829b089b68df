// Stand-in for Google Mobile Ads (AdMob) internals: builds a native ad loader (the loader builder behind
// AdLoader.Builder). Its methods declare RemoteException as the SDK's do.
package app.ads;

import android.os.RemoteException;

public class NativeAdLoader {
    AdListenerBridge adListener;

    public void setLoadedCallback(NativeAdLoadedCallback callback) throws RemoteException {
    }

    public void setAdListener(AdListenerBridge listener) throws RemoteException {
        adListener = listener;
    }

    public void setOptions(NativeAdOptionsBridge options) throws RemoteException {
    }

    public NativeAdLoader buildLoader() throws RemoteException {
        return this;
    }
}
