package app.seldenex

import dagger.Module

/**
 * Empty Dagger module, so it adds no bindings to the graph.
 */
@Module
abstract class SeldeNexModule
