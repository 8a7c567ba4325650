package app.auth

import dagger.Module

/**
 * Empty Dagger module; it declares no bindings, so it adds nothing to the graph.
 */
@Module
abstract class FirstDaggerModule
