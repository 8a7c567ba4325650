package app.catalog3;

import com.zaldanix.lapy.tools.RemoteConfigFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.CartTool;

/**
 * Dagger factory that builds an ErrorLogger from a CartManager and RemoteConfigFlags.
 */
@DaggerGenerated
public final class CatalogDependenciesFactory implements Factory<ErrorLogger> {
    private final Provider<CartTool> cartToolProvider;

    private final Provider<RemoteConfigFlags> toolsProvider;

    public CatalogDependenciesFactory(Provider<CartTool> cartToolProvider, Provider<RemoteConfigFlags> toolsProvider) {

        this.cartToolProvider = cartToolProvider;
        this.toolsProvider = toolsProvider;
    }

    public static CatalogDependenciesFactory create(
            Provider<CartTool> cartToolProvider, Provider<RemoteConfigFlags> toolsProvider) {


        return new CatalogDependenciesFactory(cartToolProvider, toolsProvider);
    }

    public static ErrorLogger newInstance(CartTool cartTool, RemoteConfigFlags tools) {
        return new ErrorLogger(cartTool, tools);
    }

    /**
     * No caching here: every call asks both providers and constructs a new ErrorLogger.
     */
    @Override
    public ErrorLogger get() {
        return newInstance(cartToolProvider.get(), toolsProvider.get());
    }
}
