/*
 * Four argument-free singleton cases, so a when over them can be exhaustive without an else
 * branch.
 */
package com.zaldanix.lapy.api.splash

sealed class SplashSideEffect {
    object HideSplash : SplashSideEffect()

    object ShowSplashFragment : SplashSideEffect()

    object LoadingSplash : SplashSideEffect()

    object ErrorSplash : SplashSideEffect()
}
