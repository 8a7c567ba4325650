/*
 * Carries a request for the card list that sends purchase details rather than an order ID;
 * merchantLogin and priorityCardOnly may stay null.
 */
package spay.sdk.domain.model.request

import spay.sdk.data.dto.MerchantDataWithPurchase

internal data class ListOfCardsWithPurchaseRequestBody(
    val sessionId: String,
    val merchantLogin: String? = null,
    val priorityCardOnly: Boolean? = null,
    val purchase: MerchantDataWithPurchase.Purchase
)
