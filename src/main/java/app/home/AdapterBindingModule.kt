package app.home

import dagger.Module

/**
 * This Dagger module declares no bindings and adds nothing to the graph.
 */
@Module
abstract class AdapterBindingModule {
}
