package app.dns.map

import dagger.Module

/**
 * Empty Dagger module that declares no bindings.
 */
@Module
abstract class InjectionModule
