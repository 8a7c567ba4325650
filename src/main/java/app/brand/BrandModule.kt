package app.brand

import dagger.Module

/**
 * An empty Dagger module that declares no bindings.
 */
@Module
abstract class BrandModule
