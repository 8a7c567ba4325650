package app.ui.city

import dagger.Binds
import dagger.Module

/**
 * City selection bindings, installed in CitySelectActivity's subcomponent.
 */
@Module
abstract class CityModule {

    @Binds
    abstract fun bindPresenter(presenter: CityPresenterImpl): CityPresenter
}
