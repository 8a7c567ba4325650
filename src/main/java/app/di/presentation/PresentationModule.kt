package app.di.presentation

import dagger.Module

/**
 * Dagger module for presentation bindings; it declares none itself.
 */
@Module
abstract class PresentationModule
