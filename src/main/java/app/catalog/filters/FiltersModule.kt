package app.catalog.filters

import dagger.Module

/**
 * Declares no bindings; it only gives Dagger a module for this screen.
 */
@Module
abstract class FiltersModule
