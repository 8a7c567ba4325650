package app.profile2

import dagger.Module

/**
 * Declares no bindings. The fragment's presenter must be provided by some other module.
 */
@Module
abstract class EditInfoModule
