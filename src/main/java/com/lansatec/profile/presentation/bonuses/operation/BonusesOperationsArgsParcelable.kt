/*
 * Wraps a single string in a Parcelable so it can travel as arguments.
 */
package com.lansatec.profile.presentation.bonuses.operation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusesOperationsArgsParcelable(
    val stub: String
) : Parcelable
