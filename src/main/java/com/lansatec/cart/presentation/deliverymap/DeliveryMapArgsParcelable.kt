/*
 * Parcelable bundle of delivery map arguments: the pickup-only flag, the pickup-only and base
 * delivery states, and the back destination.
 */
package com.lansatec.cart.presentation.deliverymap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import navigation.BackDestination

@Parcelize
internal data class DeliveryMapArgsParcelable(
    val isPickupOnly: Boolean,
    val pickupOnlyState: PickupOnlyStateArgsParcelable,
    val baseDeliveryState: BaseDeliveryStateArgsParcelable,
    val destinationToBack: BackDestination
) : Parcelable
