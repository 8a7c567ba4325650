/*
 * Carries an authorization request together with the purchase being paid for.
 */
package spay.sdk.domain.model.request

import spay.sdk.data.dto.MerchantDataWithPurchase

/**
 * Only sessionId, deviceInfo, purchase and resourceName must be given; every other field defaults
 * to null.
 */
internal data class AuthWithPurchaseRequestBody(
    val redirectUri: String? = null,
    val authCode: String? = null,
    val sessionId: String,
    val state: String? = null,
    val deviceInfo: String,
    val purchase: MerchantDataWithPurchase.Purchase,
    val merchantLogin: String? = null,
    val resourceName: String
)
