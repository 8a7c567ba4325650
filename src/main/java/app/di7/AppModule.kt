package app.di7

import dagger.Module

/**
 * Dagger module with no members, so it contributes no bindings.
 */
@Module
abstract class AppModule
