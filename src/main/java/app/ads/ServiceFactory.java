/*
 * A Provider that builds a new AppInfoSignal on each get from four sources: the ad context, a
 * scheduled executor, a boolean flag and application info. Every call reads all four providers
 * again, in that order, so nothing is cached here.
 */
package app.ads;

import android.content.pm.ApplicationInfo;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements Provider {

  /**
   * Provides the ad context.
   */
  public final ProviderSource<AdContext> contextProvider;
  /**
   * Provides the scheduled executor.
   */
  public final ProviderSource<ScheduledExecutorService> executorProvider;
  /**
   * Provides the boolean flag.
   */
  public final ProviderSource<Boolean> debugProvider;
  /**
   * Provides the application info.
   */
  public final ProviderSource<ApplicationInfo> appInfoProvider;

  public ServiceFactory(ProviderSource<AdContext> contextProvider, ProviderSource<ScheduledExecutorService> executorProvider,
                        ProviderSource<Boolean> debugProvider, ProviderSource<ApplicationInfo> appInfoProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.debugProvider = debugProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public final Object get() {
    // The flag is unboxed with booleanValue, so a null from debugProvider throws
    // NullPointerException.
    return new AppInfoSignal(this.contextProvider.get(), this.executorProvider.get(), this.debugProvider.get()
        .booleanValue(), this.appInfoProvider.get());
  }
}
