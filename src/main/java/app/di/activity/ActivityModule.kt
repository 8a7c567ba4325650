package app.di.activity

import dagger.Module

/**
 * Declares no bindings.
 */
@Module
abstract class ActivityModule
