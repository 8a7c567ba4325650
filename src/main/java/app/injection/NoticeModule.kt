package app.injection

import dagger.Module

/**
 * Dagger module that declares no bindings of its own.
 */
@Module
abstract class NoticeModule
