// Stand-in for Google Mobile Ads (AdMob) internals: the SDK's object graph, here only its factory of
// native ad loaders (what AdLoader.Builder uses).
package app.ads;

import android.content.Context;

public final class AppComponents {
    public static final AppComponents instance = new AppComponents();
    public final LoaderFactory loaderFactory = new LoaderFactory();
    /** The SDK's flags, read by the library pieces (FirebaseInitTask). */
    public final FlagStore flags = new FlagStore();

    private AppComponents() {
    }

    public static final class LoaderFactory {
        public NativeAdLoader newNativeLoader(Context context, String adUnitId, MediationAdapterCreator creator) {
            return new NativeAdLoader();
        }
    }
}
