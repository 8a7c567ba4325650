/*
 * Arguments for the addresses dialog: an optional address id plus pickup-only and from-checkout
 * flags, both false unless set.
 */
package com.lansatec.cart.presentation.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAddressesArgsParcelable(
    val addressId: String?,
    val pickupOnly: Boolean = false,
    val fromCheckout: Boolean = false
) : Parcelable
