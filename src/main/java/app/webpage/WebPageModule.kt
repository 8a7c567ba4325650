package app.webpage

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the web page screen to its implementation.
 */
@Module
abstract class WebPageModule {
    @Binds
    abstract fun bindPresenter(presenter: DisposableTokenPresenter): WebPagePresenter
}
