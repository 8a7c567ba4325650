package app.ui

import dagger.Module

/**
 * Dagger module with no bindings. Being abstract, it is never instantiated.
 */
@Module
abstract class LogoutModule
