package app.ui.brands

import dagger.Module

/**
 * Empty Dagger module that contributes no bindings.
 */
@Module
abstract class BrandsModule {
}
