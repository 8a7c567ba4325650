package winners

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the winners screen to its implementation.
 */
@Module
abstract class WinnersModule {
    @Binds
    abstract fun bindPresenter(presenter: WinnersPresenterImpl): WinnersPresenter
}
