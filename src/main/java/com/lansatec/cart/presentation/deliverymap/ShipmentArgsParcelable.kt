/*
 * Groups the products of one shipment so that the shipment can travel inside a Bundle.
 */
package com.lansatec.cart.presentation.deliverymap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ShipmentArgsParcelable(val products: List<ShipmentProductArgsParcelable>) : Parcelable
