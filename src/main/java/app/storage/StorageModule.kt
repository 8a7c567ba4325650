package app.storage

import dagger.Module

@Module
abstract class StorageModule
