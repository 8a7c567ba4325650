package app.di5

import dagger.Module

/**
 * An empty module that contributes no bindings.
 */
@Module
abstract class AppDiModule {

}
