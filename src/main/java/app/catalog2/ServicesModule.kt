package app.catalog2

import dagger.Module

/**
 * Declares no bindings, so installing it adds nothing to a graph.
 */
@Module
abstract class ServicesModule {
}
