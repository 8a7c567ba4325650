/*
 * Wraps a UserAddress as a Parcelable argument, so Parcelize needs UserAddress itself to be
 * parcelable.
 */
package com.lansatec.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import address.UserAddress

@Parcelize
data class FullAddressArgsParcelable(
    val userAddress: UserAddress
) : Parcelable
