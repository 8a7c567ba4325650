package app.info

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the info screens (InfoFragment, RulesFragment) to its implementation.
 */
@Module
abstract class InfoModule {
    @Binds
    abstract fun bindPresenter(presenter: InfoPresenter2): InfoPresenter
}
