package app.ui.feedback

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the feedback screen to its implementation.
 */
@Module
abstract class FeedbackModule {
    @Binds
    abstract fun bindPresenter(presenter: FeedbackPresenterImpl): FeedbackPresenter
}
