package app.ui.feedback

import dagger.Module

@Module
abstract class FeedbackModule
