/*
 * Carries the payment page URL, order id and express flag between screens as a parcelable
 * argument.
 */
package com.lansatec.payment.android.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentWebViewArgsParcelable(
    val url: String,
    val orderId: String,
    val isExpress: Boolean
) : Parcelable
