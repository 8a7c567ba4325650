/*
 * Dagger member injector that stores a FiltersContract.Presenter provider on a FiltersFragment2
 * instance.
 */
package app.catalog.filters;

import com.zaldanix.lapy.ui.catalog.filters.FiltersContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class FiltersFragmentPresenterInjector implements MembersInjector<FiltersFragment2> {
  @Override
  public void injectMembers(FiltersFragment2 instance) {
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.filters.FiltersFragment.presenterProvider")
  public static void injectPresenterProvider(FiltersFragment2 instance,
      Provider<FiltersContract.Presenter> presenterProvider) {
    // The provider itself is stored, not a presenter, so the instance decides when to call get()
    // on it.
    instance.presenterProvider = presenterProvider;
  }
}
