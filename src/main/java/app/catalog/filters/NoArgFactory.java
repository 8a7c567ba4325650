/*
 * Dagger factory for FilterState with no dependencies: one shared factory instance, and each get()
 * builds a new FilterState.
 */
package app.catalog.filters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class NoArgFactory implements Factory<FilterState> {
  @Override
  public FilterState get() {
    return newInstance();
  }

  public static NoArgFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterState newInstance() {
    return new FilterState();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating the shared factory until getInstance first touches it.
     */
    private static final NoArgFactory INSTANCE = new NoArgFactory();
  }
}
