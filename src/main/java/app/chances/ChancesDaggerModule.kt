package app.chances

import dagger.Module

/**
 * Empty Dagger module with no bindings.
 */
@Module
abstract class ChancesDaggerModule {

}
