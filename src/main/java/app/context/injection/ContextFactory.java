/*
 * Dagger factory that creates a CatalogDatabase from a Context; get() fetches the context from its
 * provider and constructs a new database object on every call, while create and newInstance offer
 * provider-based and direct construction.
 */
package app.context.injection;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ContextFactory implements Factory<CatalogDatabase> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CatalogDatabase get() {
    return newInstance(contextProvider.get());
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static CatalogDatabase newInstance(Context context) {
    return new CatalogDatabase(context);
  }
}
