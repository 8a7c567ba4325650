/*
 * Closed set of effects the payment web view can emit: status changes, navigation actions, reloads
 * and page load errors. Because the class is sealed, a when over it can be exhaustive.
 */
package com.lansatec.payment.android.domain

import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import errors.ErrorInfoProvider
import payment.PaymentStatus
import paymenterror.PaymentErrorInfo

sealed class PaymentWebViewEffect {

    data class ChangePaymentStatus(val paymentStatus: PaymentStatus) : PaymentWebViewEffect()

    object Dismiss : PaymentWebViewEffect()

    object Retry : PaymentWebViewEffect()

    object Close : PaymentWebViewEffect()

    object Reload : PaymentWebViewEffect()

    /**
     * Both fields default to null, so the HTTP error response or the resource error can be passed
     * alone.
     */
    data class LoadedPageError(
        val errorResponse: WebResourceResponse? = null,
        val error: WebResourceError? = null
    ) : PaymentWebViewEffect()

    data class LoadedPageFailure(
        val errorNumber: Int?,
        val errorDetails: String,
        val orderId: String
    ) : PaymentWebViewEffect(), ErrorInfoProvider {
        /**
         * Built once at construction from the same fields and always typed as a card payment
         * error.
         */
        override val error: PaymentErrorInfo = PaymentErrorInfo(
            type = PaymentErrorInfo.Type.PAY_CARD,
            errorNumber = errorNumber,
            errorDetails = errorDetails,
            orderId = orderId
        )
    }

    object Refresh : PaymentWebViewEffect()

    object GoBack : PaymentWebViewEffect()

    data class ToOrderFragment(
        val paymentStatus: PaymentStatus? = null
    ) : PaymentWebViewEffect()
}
