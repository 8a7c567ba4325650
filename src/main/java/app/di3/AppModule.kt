/*
 * Supplies AppComponent's app-wide bindings. Two @Binds map the search and home contracts to their
 * implementations, and a companion object holds static @Provides methods that build singleton
 * helpers from the builder's Context. Some bindings depend on others: LocationTracker takes the
 * PreferenceStorage built by providePreferencesHelper, and the two API clients come from factory
 * objects that are themselves resolved from the graph. Because these providers are @Singleton,
 * each one runs at most once per component.
 */
package app.di3

import android.content.Context
import app.data.ApiClient
import app.search.SearchPresenter
import app.search.SearchPresenterImpl
import app.ui.common.LocationTracker
import app.ui.common.PreferenceStorage
import app.ui.common.ResponseCache
import com.zaldanix.lapy.network.RRApiClientGET
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjectionModule
import home2.HomeContract
import home2.HomePresenter
import javax.inject.Singleton

/**
 * AndroidInjectionModule supplies the injector maps used by dagger.android; AndroidInjectorsModule
 * fills them.
 */
@Module(includes = [AndroidInjectionModule::class, AndroidInjectorsModule::class])
abstract class AppModule {

    /**
     * The search box view (SearchView) is injected through AppComponent itself.
     */
    @Binds
    abstract fun bindSearchPresenter(presenter: SearchPresenterImpl): SearchPresenter

    /**
     * SplashActivity's subcomponent has no module of its own; HomePresenter is a singleton.
     */
    @Binds
    abstract fun bindHomePresenter(presenter: HomePresenter): HomeContract

    @Module
    companion object Providers {
        @JvmStatic
        @Provides
        @Singleton
        fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics =
            FirebaseAnalytics.getInstance(context)

        @JvmStatic
        @Provides
        @Singleton
        fun provideHelper(): ResponseCache {
            return ResponseCache()
        }

        /**
         * The PreferenceStorage parameter resolves to providePreferencesHelper's singleton, so the
         * tracker and every other consumer share the same storage object.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideSessionStore(context: Context, preferencesHelper: PreferenceStorage): LocationTracker {
            return LocationTracker(context, preferencesHelper)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideBus(): Bus {
            // ThreadEnforcer.MAIN makes Otto throw if register, unregister or post is called off
            // the main thread, so subscribers and posters must stay on that thread.
            return Bus(ThreadEnforcer.MAIN)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun providePreferencesHelper(context: Context): PreferenceStorage {
            return PreferenceStorage(context)
        }

        @JvmStatic
        @Provides
        @Singleton
        fun provideApiClient(factory: RRApiClientGET.ApiClientProvider): RRApiClientGET = factory.provide()

        @JvmStatic
        @Provides
        @Singleton
        fun provideClient(factory: ApiClient.Factory): ApiClient = factory.create()

    }
}
