/*
 * Navigation event that leaves the payment web view for the order screen; payment status may be
 * null.
 */
package com.lansatec.payment.android.domain

import navigation.NavigationEvent
import payment.PaymentStatus

sealed class FromPaymentWebView : NavigationEvent() {

    data class ToOrderFragment(
        val orderId: String,
        val paymentStatus: PaymentStatus?,
        val isExpress: Boolean
    ) : FromPaymentWebView()
}
