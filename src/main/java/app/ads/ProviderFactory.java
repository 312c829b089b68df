package app.ads;

/**
 * Provider that returns a new StatsCollector on each get call.
 */
public final class ProviderFactory implements Provider {
    @Override
    public final Object get() {
        return new StatsCollector();
    }
}
