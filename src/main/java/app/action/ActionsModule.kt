package app.action

import dagger.Module

/**
 * Dagger module that currently declares no bindings.
 */
@Module
abstract class ActionsModule {
}
