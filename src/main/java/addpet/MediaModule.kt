package addpet

import dagger.Module

/**
 * No bindings declared, so nothing here can clash with duplicates elsewhere.
 */
@Module
abstract class MediaModule
