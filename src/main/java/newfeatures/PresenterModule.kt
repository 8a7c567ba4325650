package newfeatures

import dagger.Module

/**
 * Dagger module that declares no bindings of its own.
 */
@Module
abstract class PresenterModule
