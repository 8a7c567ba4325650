package app.info

import dagger.Module

/**
 * Empty Dagger module, so it adds no bindings to the graph.
 */
@Module
abstract class InfoModule
