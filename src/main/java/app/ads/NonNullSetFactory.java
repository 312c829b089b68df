/*
 * A Provider whose get returns the module's listener set, after passing it through
 * SdkUtils.checkNotNull with a message about non-nullable provides methods.
 */
package app.ads;

import java.util.Set;

public final class NonNullSetFactory implements Provider {

  /**
   * The module holding the listener set.
   */
  public final ListenerModule module;

  public NonNullSetFactory(ListenerModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    Set<ProviderWrapper<AdEventListener>> listeners = this.module.listeners;
    SdkUtils.checkNotNull(listeners, "Cannot return null from a non-@Nullable @Provides method");
    return listeners;
  }
}
