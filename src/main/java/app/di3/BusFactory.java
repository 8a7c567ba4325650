/*
 * A Dagger factory that returns the Otto Bus from AppModule.provideBus on each get().
 */
package app.di3;

import com.squareup.otto.Bus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class BusFactory implements Factory<Bus> {
  @Override
  public Bus get() {
    return provideBus();
  }

  public static BusFactory create() {
    // The holder class loads on the first call, so the single stateless instance is created lazily
    // and the JVM makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static Bus provideBus() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideBus());
  }

  private static final class InstanceHolder {
    private static final BusFactory INSTANCE = new BusFactory();
  }
}
