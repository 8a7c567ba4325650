/*
 * Carries the shipment key that ShipmentOptionsDialog reads from its "args" argument.
 */
package com.lansatec.cart.presentation.checkout.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShipmentOptionsArgParcelable(
    val shipmentKey: String
) : Parcelable
