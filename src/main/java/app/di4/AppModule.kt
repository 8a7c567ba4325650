package app.di4

import dagger.Module

/**
 * Abstract module with no members, so it adds no bindings.
 */
@Module
abstract class AppModule
