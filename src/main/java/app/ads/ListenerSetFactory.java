/*
 * Provider whose get builds a new ListenerSet on every call, from the set the wrapped provider
 * source currently returns.
 */
package app.ads;

import java.util.Set;

public final class ListenerSetFactory implements Provider {
    public final ProviderSource<Set<ProviderWrapper<ClientModule>>> providers;

    public ListenerSetFactory(ProviderSource<Set<ProviderWrapper<ClientModule>>> providers) {
        this.providers = providers;
    }

    @Override
    public final Object get() {
        return new ListenerSet(this.providers.get());
    }
}
