/*
 * Parcelable order screen arguments: an id, an optional payment status that defaults to null, and
 * an express flag.
 */
package com.lansatec.cart.presentation.order.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import payment.PaymentStatus

@Parcelize
data class OrderFragmentArgsParcelable(
    val orderId: String,
    val paymentStatus: PaymentStatus? = null,
    val isExpress: Boolean
) : Parcelable
