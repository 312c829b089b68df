// Stand-in for Google Mobile Ads SDK internals: a set of client listeners.
package app.ads;

import java.util.Set;

public class ListenerSet {
    public ListenerSet(Set<ProviderWrapper<ClientModule>> listeners) {
    }
}
