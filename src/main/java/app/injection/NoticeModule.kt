package app.injection

import dagger.Binds
import dagger.Module

/**
 * Binds the presenter contract of the notifications screen to its implementation.
 */
@Module
abstract class NoticeModule {
    @Binds
    abstract fun bindPresenter(presenter: MessagesPresenterImpl): MessagesPresenter
}
