/*
 * Wraps an order identifier as a Parcelable navigation argument.
 */
package com.lansatec.order.navigation

import android.os.Parcelable
import k21.d_2
import order.OrderIdentifier

@d_2
data class OrderDetailsArgsParcelable(
    val identifier: OrderIdentifier
) : Parcelable
