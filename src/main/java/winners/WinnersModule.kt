package winners

import dagger.Module

/**
 * Declares no bindings or providers.
 */
@Module
abstract class WinnersModule
