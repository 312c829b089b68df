/*
 * Returns the instance held by the component's graph, read afresh on each get call rather than
 * cached here.
 */
package app.ads;

public final class SingletonProvider implements Provider {
    public final AppComponent component;

    public SingletonProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return this.component.graph.instance;
    }
}
