package di

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the special offers list to its implementation.
 */
@Module
abstract class InjectionModule {
    @Binds
    abstract fun bindPresenter(presenter: SpecialOffersPresenterImpl): SpecialOffersPresenter
}
