/*
 * Carries a request for the card list, keyed by an existing order ID.
 */
package spay.sdk.domain.model.request

internal data class ListOfCardsWithOrderIdRequestBody(
    val sessionId: String,
    val merchantLogin: String? = null,
    val priorityCardOnly: Boolean? = null,
    val orderId: String,
)
