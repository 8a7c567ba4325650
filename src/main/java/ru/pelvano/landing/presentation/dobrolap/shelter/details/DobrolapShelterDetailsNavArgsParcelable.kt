/*
 * Bundles every shelter detail field into one Parcelable value so the whole record can travel as a
 * navigation argument; Parcelize writes and reads each constructor property in order.
 */
package ru.pelvano.landing.presentation.dobrolap.shelter.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.Coordinates
import model.Image

/**
 * Only primary-constructor properties are parcelled, so coords, logo and slider need types
 * Parcelize can handle, and null coords or logo stay null.
 */
@Parcelize
data class DobrolapShelterDetailsNavArgsParcelable(
    val id: Long,
    val name: String,
    val barcode: String,
    val sort: Int,
    val description: String,
    val city: String,
    val baseShop: String,
    val isDefault: Boolean,
    val type: String,
    val petsAmount: String,
    val dream: String,
    val lifetime: String,
    val weekdays: List<Int>,
    val coords: Coordinates?,
    val logo: Image?,
    val slider: List<Image>,
    val petsAmountShort: String,
) : Parcelable
