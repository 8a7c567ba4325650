/*
 * Holds one basket entry read from JSON. Every field is nullable and defaults to null, so a
 * missing key leaves it null, and the product arrives under the "goods" key.
 */
package com.zaldanix.lapy.models.kotlin_models

import com.fasterxml.jackson.annotation.JsonProperty

data class CartItem(

	@field:JsonProperty("goods")
	val product: Product? = null,

	@field:JsonProperty("qty")
	val qty: Int? = null,

	@field:JsonProperty("basketItemId")
	val basketItemId: Long? = null,

	@field:JsonProperty("useStamps")
	val useStamps: Boolean? = null,

	@field:JsonProperty("canUseStamps")
	val canUseStamps: Boolean? = null,

	@field:JsonProperty("qtyOriginal")
	val qtyOriginal: Int? = null,

	@field:JsonProperty("prices")
	val prices: List<PricesItem>? = null,

	@field:JsonProperty("canUseStampsAmount")
	val canUseStampsAmount: Int? = null
)
