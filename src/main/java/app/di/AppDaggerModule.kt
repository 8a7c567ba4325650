package app.di

import dagger.Module

/**
 * Empty Dagger module that contributes no bindings to any component.
 */
@Module
abstract class AppDaggerModule {

}
