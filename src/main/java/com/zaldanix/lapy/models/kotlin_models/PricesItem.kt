package com.zaldanix.lapy.models.kotlin_models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A price of a cart line and the quantity it applies to.
 */
data class PricesItem(
	@field:JsonProperty("price")
	val price: Price? = null,

	@field:JsonProperty("qty")
	val qty: Int? = null
)
