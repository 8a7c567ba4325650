package app.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Stateless factory shared through a lazily created holder, yet every get() still returns a new
 * ApiClient.Client.
 */
@DaggerGenerated
public final class ServiceProviderFactory implements Factory<ApiClient.Client> {
    public static ServiceProviderFactory getInstance() {
        return ServiceProviderFactory.SingletonHolder.INSTANCE;
    }
    public static ApiClient.Client newInstance() {
       return new ApiClient.Client();
    }
    @Override
    public ApiClient.Client get() {
        return newInstance();
    }
    private static final class SingletonHolder {
        private static final ServiceProviderFactory INSTANCE = new ServiceProviderFactory();
    }
}
