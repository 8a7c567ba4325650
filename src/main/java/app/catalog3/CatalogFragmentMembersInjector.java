/*
 * Dagger-generated injection of three CatalogFragment fields. injectMembers handles them in a
 * fixed sequence: presenter provider, then adapter factory, then cart tool. The presenter is
 * stored as the Provider itself, not resolved, so the fragment decides when to obtain a presenter.
 * The adapter factory and cart tool are resolved once, at injection time.
 */
package app.catalog3;

import com.zaldanix.lapy.ui.catalog.new_catalog.CatalogContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import app.ui.common.CartTool;

@DaggerGenerated
public final class CatalogFragmentMembersInjector implements MembersInjector<CatalogFragment> {
    /**
     * Passed through to the fragment unresolved; injectMembers never calls get on it.
     */
    private final Provider<CatalogContract.Presenter> presenterProvider;
    private final Provider<ProductListAdapter.ProductListAdapterFactory> adapterFactoryProvider;
    private final Provider<CartTool> cartToolProvider;

    public CatalogFragmentMembersInjector(Provider<CatalogContract.Presenter> presenterProvider,
            Provider<ProductListAdapter.ProductListAdapterFactory> adapterFactoryProvider,
            Provider<CartTool> cartToolProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.cartToolProvider = cartToolProvider;
    }

    /**
     * The adapter factory and cart tool are fetched from their providers on each call, so
     * injecting twice can assign new instances, depending on the providers' scope.
     */
    @Override
    public void injectMembers(CatalogFragment instance) {
        setPresenterProvider(instance, presenterProvider);
        setAdapterFactory(instance, adapterFactoryProvider.get());
        setCartTool(instance, cartToolProvider.get());
    }



    /**
     * Each static setter writes the fragment field directly, so those fields must stay visible to
     * this package; making them private would break compilation.
     */
    @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.new_catalog.CatalogFragment.adapterFactory")
    public static void setAdapterFactory(
            CatalogFragment instance, ProductListAdapter.ProductListAdapterFactory adapterFactory) {
        instance.adapterFactory = adapterFactory;
    }


    @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.new_catalog.CatalogFragment.cartTool")
    public static void setCartTool(CatalogFragment instance, CartTool cartTool) {
        instance.cartTool = cartTool;
    }

    @InjectedFieldSignature("com.zaldanix.lapy.ui.catalog.new_catalog.CatalogFragment.presenterProvider")
    public static void setPresenterProvider(
            CatalogFragment instance, Provider<CatalogContract.Presenter> presenterProvider) {
        instance.presenterProvider = presenterProvider;
    }
}
