package app.checkout3

import dagger.Module

/**
 * Dagger module that declares no bindings and provides nothing.
 */
@Module
abstract class ToolsModule {
}
