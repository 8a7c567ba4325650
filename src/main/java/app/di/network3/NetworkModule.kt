package app.di.network3

import dagger.Module

/**
 * Dagger module for network bindings; it declares none itself.
 */
@Module
abstract class NetworkModule
