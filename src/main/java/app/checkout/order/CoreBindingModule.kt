package app.checkout.order

import dagger.Module

/**
 * This Dagger module declares no bindings and adds nothing to the graph.
 */
@Module
abstract class CoreBindingModule {
}
