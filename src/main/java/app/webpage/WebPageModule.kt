package app.webpage

import dagger.Module

/**
 * Dagger module that declares no bindings of its own.
 */
@Module
abstract class WebPageModule
