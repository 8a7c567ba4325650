package app.di.core

import dagger.Module

/**
 * Empty Dagger module, so it adds no bindings to the graph.
 */
@Module
abstract class CoreModule
