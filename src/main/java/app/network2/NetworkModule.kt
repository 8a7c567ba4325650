package app.network2

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the notification permission activity to its implementation.
 */
@Module
abstract class NetworkModule {
    @Binds
    abstract fun bindPresenter(presenter: SettingsPresenterImpl): SettingsPresenter
}
