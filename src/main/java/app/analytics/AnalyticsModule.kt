package app.analytics

import dagger.Module

@Module
abstract class AnalyticsModule
