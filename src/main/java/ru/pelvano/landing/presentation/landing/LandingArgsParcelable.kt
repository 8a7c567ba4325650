/*
 * Wraps a landing slug as Parcelable navigation arguments.
 */
package ru.pelvano.landing.presentation.landing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LandingArgsParcelable(val slug: String) : Parcelable
