/*
 * Single side effect that opens the order screen; its payment status may be null.
 */
package com.lansatec.payment.android.domain

import payment.PaymentStatus

sealed class PaymentWebViewSideEffect {
    data class ToOrderFragment(
        val orderId: String,
        val paymentStatus: PaymentStatus?,
        val isExpress: Boolean
    ) : PaymentWebViewSideEffect()
}
