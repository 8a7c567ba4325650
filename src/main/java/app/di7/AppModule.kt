package app.di7

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the entry-point home screen to its implementation.
 */
@Module
abstract class AppModule {
    @Binds
    abstract fun bindPresenter(presenter: DnsHomePresenterImpl): DnsHomePresenter
}
