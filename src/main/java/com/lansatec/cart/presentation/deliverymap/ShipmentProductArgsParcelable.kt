/*
 * Carries one product's offer id, quantity and optional image URL in parcelable form.
 */
package com.lansatec.cart.presentation.deliverymap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ShipmentProductArgsParcelable(
    val offerId: String,
    val quantity: Int,
    val imageUrl: String?
) : Parcelable
