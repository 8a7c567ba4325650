package app.di.navigation

import dagger.Module

/**
 * Dagger module that declares no bindings and provides nothing.
 */
@Module
abstract class NavigationModule {
}
