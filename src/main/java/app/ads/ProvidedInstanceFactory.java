/*
 * Provider that returns a new ProvidedInstance on every get call.
 */
package app.ads;

public final class ProvidedInstanceFactory implements InstanceProvider {
    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
