package app.cart

import dagger.Module

/**
 * Abstract, so Dagger never instantiates it; it currently contributes no bindings.
 */
@Module
abstract class WiringModule
