package app.di.userpoll

import dagger.Module

/**
 * Empty Dagger module with no bindings of its own.
 */
@Module
abstract class RegistrationDaggerModule
