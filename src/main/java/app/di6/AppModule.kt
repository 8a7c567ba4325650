package app.di6

import dagger.Module

/**
 * Declares no bindings. Being abstract, Dagger never needs an instance of it.
 */
@Module
abstract class AppModule
