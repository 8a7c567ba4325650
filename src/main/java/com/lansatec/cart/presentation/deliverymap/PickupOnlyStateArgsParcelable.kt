/*
 * Bundles the shipments that are passed to the delivery map for its pickup-only state.
 */
package com.lansatec.cart.presentation.deliverymap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class PickupOnlyStateArgsParcelable(val shipments: List<ShipmentArgsParcelable>) : Parcelable
