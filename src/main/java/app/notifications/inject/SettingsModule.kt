package app.notifications.inject

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the notification settings screen to its implementation.
 */
@Module
abstract class SettingsModule {
    @Binds
    abstract fun bindPresenter(presenter: SettingsPresenterImpl): SettingsPresenter
}
