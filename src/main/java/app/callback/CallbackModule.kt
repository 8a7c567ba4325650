package app.callback

import dagger.Module

/**
 * This Dagger module declares no bindings, so including it adds nothing.
 */
@Module
abstract class CallbackModule
