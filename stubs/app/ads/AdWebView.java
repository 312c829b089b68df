// Stand-in for Google Mobile Ads SDK internals: the web view an HTML ad runs in.
package app.ads;

import android.view.View;

public interface AdWebView {
    boolean canRecreate();

    void registerHandler(String path, RewardHandler handler);

    View getView();

    Client getClient();

    void handleDestroy();

    void loadContent(String baseUrl, String html, String historyUrl);

    void setActive(boolean active);

    /** The web view's client, told when the page has loaded and when the view is destroyed. */
    interface Client {
        void setLoadListener(LoadCallback listener);

        void setDestroyListener(DestroyListener listener);
    }

    interface DestroyListener {
        void onDestroyed();
    }
}
