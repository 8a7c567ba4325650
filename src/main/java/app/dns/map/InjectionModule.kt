package app.dns.map

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the entry-point map screen to its implementation.
 */
@Module
abstract class InjectionModule {
    @Binds
    abstract fun bindPresenter(presenter: DnsMapPresenterImpl): DnsMapPresenter
}
