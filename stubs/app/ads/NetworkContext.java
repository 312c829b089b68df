// Stand-in for Google Mobile Ads SDK internals: the context the network signal is read in.
package app.ads;

import android.content.Context;

public class NetworkContext {
    public Context context;
}
