package actions

import dagger.Module

/**
 * Dagger module that declares no bindings.
 */
@Module
abstract class ActionsModule {

}
