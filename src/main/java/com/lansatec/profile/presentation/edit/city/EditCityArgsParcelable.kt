/*
 * Parcelable arguments carrying an optional FIAS id and a save-to-repository flag.
 */
package com.lansatec.profile.presentation.edit.city

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditCityArgsParcelable(
    val fiasId: String?,
    val shouldSaveCityToRepo: Boolean
) : Parcelable
