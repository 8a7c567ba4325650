/*
 * Dagger members injector for SearchView: injectMembers resolves a presenter from the provider and
 * passes it to the static injectPresenter, which writes it into the view's presenter field.
 */
package app.search;

import com.zaldanix.lapy.ui.search.search_ui.SearchView;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SearchViewMembersInjector implements MembersInjector<SearchView> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchViewMembersInjector(Provider<SearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchView instance) {
    // A presenter is fetched on every injectMembers call, so each injection gets whatever the
    // provider returns at that moment.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.zaldanix.lapy.ui.search.search_ui.SearchView.presenter")
  public static void injectPresenter(SearchView instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
