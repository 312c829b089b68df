// Stand-in for Google Mobile Ads SDK internals: the module holding the ad event listeners.
package app.ads;

import java.util.HashSet;
import java.util.Set;

public class ListenerModule {
    public final Set<ProviderWrapper<AdEventListener>> listeners = new HashSet<>();
}
