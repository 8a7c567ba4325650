package app.network2

import dagger.Module

/**
 * Declares no bindings; including it changes nothing in the component graph.
 */
@Module
abstract class NetworkModule
