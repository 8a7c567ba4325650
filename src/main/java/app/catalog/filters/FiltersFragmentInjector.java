/*
 * Dagger member injector for FiltersFragment; the static injectPresenter assigns the presenter
 * field directly on the given fragment.
 */
package app.catalog.filters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

@DaggerGenerated
public final class FiltersFragmentInjector implements MembersInjector<FiltersFragment> {
  @Override
  public void injectMembers(FiltersFragment instance) {
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.filters.FilterFragment.presenter")
  public static void injectPresenter(FiltersFragment instance, FiltersPresenterApi presenter) {
    instance.presenter = presenter;
  }
}
