package app.auth2

import dagger.Module

/**
 * Dagger never constructs abstract modules; this one adds no bindings yet.
 */
@Module
abstract class AuthModule
