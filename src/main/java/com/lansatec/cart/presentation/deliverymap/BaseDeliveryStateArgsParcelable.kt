/*
 * Parcelable wrapper around the list of shipment arguments passed to the delivery map.
 */
package com.lansatec.cart.presentation.deliverymap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class BaseDeliveryStateArgsParcelable(
    val shipments: List<ShipmentArgsParcelable>
) : Parcelable
