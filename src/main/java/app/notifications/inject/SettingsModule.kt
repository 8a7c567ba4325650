package app.notifications.inject

import dagger.Module

/**
 * Empty Dagger module that declares no bindings.
 */
@Module
abstract class SettingsModule
