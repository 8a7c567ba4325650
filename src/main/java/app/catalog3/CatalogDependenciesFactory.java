/*
 * Dagger-generated provision of VariantItemsMapper. create wraps a CartTool provider and a
 * RemoteConfigFlags provider. get resolves both in constructor order and hands them to
 * newInstance. newInstance calls the mapper constructor directly, so callers that already hold
 * both objects can build a mapper without providers.
 */
package app.catalog3;

import com.zaldanix.lapy.tools.RemoteConfigFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.ui.common.CartTool;

/**
 * Dagger factory that builds a VariantItemsMapper from a CartTool and RemoteConfigFlags.
 */
@DaggerGenerated
public final class CatalogDependenciesFactory implements Factory<VariantItemsMapper> {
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

    /**
     * Uses both arguments exactly as given, with no checks. Their order must match the
     * VariantItemsMapper constructor: cart tool first, flags second.
     */
    public static VariantItemsMapper newInstance(CartTool cartTool, RemoteConfigFlags tools) {
        return new VariantItemsMapper(cartTool, tools);
    }

    /**
     * No caching here: every call asks both providers and constructs a new VariantItemsMapper.
     */
    @Override
    public VariantItemsMapper get() {
        return newInstance(cartToolProvider.get(), toolsProvider.get());
    }
}
