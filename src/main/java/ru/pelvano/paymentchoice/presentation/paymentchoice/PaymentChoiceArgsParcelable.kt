/*
 * Parcelable navigation argument for payment choice that converts to and from the domain
 * PaymentChoiceArgs by copying orderId.
 */
package ru.pelvano.paymentchoice.presentation.paymentchoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import paymentchoiceargs.PaymentChoiceArgs

@Parcelize
data class PaymentChoiceArgsParcelable(
    val orderId: String,
) : Parcelable {

    fun toDomain(): PaymentChoiceArgs =
        PaymentChoiceArgs(orderId)

    // Inside this extension, orderId is the receiver's orderId
    fun PaymentChoiceArgs.fromDomain(): PaymentChoiceArgsParcelable =
        PaymentChoiceArgsParcelable(orderId)
}
