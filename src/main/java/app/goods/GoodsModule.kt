package app.goods

import dagger.Module

/**
 * Declares no bindings.
 */
@Module
abstract class GoodsModule {
}
