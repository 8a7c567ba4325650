package app.catalog

import dagger.Module

/**
 * Declares no bindings and adds nothing to the graph on its own.
 */
@Module
abstract class AppModule
