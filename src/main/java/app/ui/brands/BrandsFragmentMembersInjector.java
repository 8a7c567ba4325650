/*
 * Dagger-generated injector that sets BrandsFragment's presenterProvider field. It stores the
 * Provider itself rather than a resolved presenter, so the fragment decides when a presenter is
 * obtained.
 */
package app.ui.brands;

import com.zaldanix.lapy.ui.brands.brands.BrandsContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BrandsFragmentMembersInjector implements MembersInjector<BrandsFragment> {
    private final Provider<BrandsContract.Presenter> presenterProvider;

    public BrandsFragmentMembersInjector(Provider<BrandsContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BrandsFragment instance) {
        // Passes the Provider through without calling get().
        injectPresenterProvider(instance, presenterProvider);
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.brands.brands.BrandsFragment.presenterProvider")
    public static void injectPresenterProvider(BrandsFragment instance,
            Provider<BrandsContract.Presenter> presenterProvider) {
        // Writes the field directly, so presenterProvider must be visible to this class.
        instance.presenterProvider = presenterProvider;
    }
}
