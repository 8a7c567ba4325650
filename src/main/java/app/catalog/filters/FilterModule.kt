package app.catalog.filters

import dagger.Module

/**
 * Declares no bindings, so it gives Dagger nothing to provide.
 */
@Module
abstract class FilterModule
