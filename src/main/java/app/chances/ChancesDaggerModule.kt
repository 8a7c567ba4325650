package app.chances

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the chances screen to its implementation.
 */
@Module
abstract class ChancesDaggerModule {
    @Binds
    abstract fun bindPresenter(presenter: ChancesPresenterImpl): ChancesPresenter
}
