package app.coupons

import dagger.Module

/**
 * Empty module; any component including it gains no bindings from it.
 */
@Module
abstract class UiModule
