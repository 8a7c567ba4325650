/*
 * Packs bonus and cashback float amounts into one Parcelable for passing between screens.
 */
package com.lansatec.profile.presentation.bonuses

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusesArgsParcelable(
    val bonuses: Float,
    val cashback: Float
) : Parcelable
