package app.ads;

/**
 * Every get() builds a new ProvidedInstance; nothing is cached.
 */
public final class ProviderFactory2 implements InstanceProvider {
    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
