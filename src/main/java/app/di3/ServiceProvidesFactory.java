/*
 * A Dagger factory that takes no dependencies and returns a ResponseCache from
 * AppModule.provideHelper. The create() method always returns one shared factory instance held in
 * a lazily loaded holder class.
 */
package app.di3;

import app.ui.common.ResponseCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ServiceProvidesFactory implements Factory<ResponseCache> {
  @Override
  public ResponseCache get() {
    return provideService();
  }

  public static ServiceProvidesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResponseCache provideService() {
    // If the module returns null, the precondition check throws.
    return Preconditions.checkNotNullFromProvides(AppModule.provideHelper());
  }

  /**
   * This class is initialised on the first create() call, so the JVM builds the single instance
   * once and in a thread-safe way.
   */
  private static final class InstanceHolder {
    private static final ServiceProvidesFactory INSTANCE = new ServiceProvidesFactory();
  }
}
