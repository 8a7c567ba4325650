package app.di.network

import dagger.Module

/**
 * Empty Dagger module, so it adds no bindings to the graph.
 */
@Module
abstract class NetworkModule
