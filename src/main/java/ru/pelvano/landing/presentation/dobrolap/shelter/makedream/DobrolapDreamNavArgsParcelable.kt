/*
 * Wraps a shelter id as Parcelable navigation arguments.
 */
package ru.pelvano.landing.presentation.dobrolap.shelter.makedream

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DobrolapDreamNavArgsParcelable(
    val shelterId: Long
) : Parcelable
