package com.zaldanix.lapy.models.kotlin_models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One row of the cart's price summary, like CardDetailsItem.
 */
data class PriceDetailsItem(@field:JsonProperty("id") val id: String? = null,
                            @field:JsonProperty("title") val title: String? = null,
                            @field:JsonProperty("value") val value: String? = null
)
