package app.di.presenter

import dagger.Module

/**
 * Declares no bindings.
 */
@Module
abstract class PresenterModule
