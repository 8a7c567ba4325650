/*
 * Parcelable navigation argument that carries a single survey id.
 */
package ru.pelvano.landing.presentation.survey

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyNavArgsParcelable(
    val id: Int,
) : Parcelable
