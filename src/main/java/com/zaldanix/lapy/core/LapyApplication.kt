/*
 * Builds the app-wide Dagger graph at startup and publishes the running Application through a
 * static companion. In onCreate it initializes the VK SDK, stores itself in the companion, builds
 * AppComponent from its own context, injects its own fields and then starts analytics and Google
 * Pay. Other components reach the graph through LapyApplication.application.appComponent, so they
 * must run after onCreate has assigned both.
 */
package com.zaldanix.lapy.core

import android.app.Application
import com.vk.sdk.VKSdk
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.di2.AppComponent
import app.di2.DaggerAppComponent
import app.di2.FeatureSubcomponent
import app.ui.common.AnalyticsManager
import app.di3.RepositoryModule
import javax.inject.Inject
import payment.GooglePayHelper

class LapyApplication : Application(), HasAndroidInjector {
    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var analyticsHelper: AnalyticsManager

    lateinit var appComponent: AppComponent

    override fun androidInjector() = injector

    fun createComponent(token: String?, userId: String?): FeatureSubcomponent {
        return appComponent.createSubcomponent(RepositoryModule())
    }

    override fun onCreate() {
        super.onCreate()
        VKSdk.initialize(applicationContext)
        application = this
        appComponent = DaggerAppComponent.builder().bindContext(this).build()
        // This call fills injector and analyticsHelper. It must come before the next line, or
        // reading analyticsHelper throws UninitializedPropertyAccessException.
        appComponent.injectApplication(this)
        analyticsHelper.initAnalytics(this)
        GooglePayHelper.init()
    }

    companion object {
        /**
         * It is assigned only in onCreate, and the setter is private. Reading it before onCreate
         * has run throws.
         */
        lateinit var application: LapyApplication
            private set

        /**
         * The same application, under the names other callers use: instance and getInstance().
         */
        val instance: LapyApplication
            @JvmName("instance") get() = application

        @JvmStatic
        fun getInstance(): LapyApplication = application
    }
}
