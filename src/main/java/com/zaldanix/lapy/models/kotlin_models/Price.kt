/*
 * Holds actual and old prices as doubles and the courier price and subscribe values as integers.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class Price(
    @field:JsonProperty("actual") val actual: Double? = null,
    @field:JsonProperty("courierPrice") val courierPrice: Int? = null,
    @field:JsonProperty("subscribe") val subscribe: Int? = null,
    @field:JsonProperty("old") val old: Double? = null
) {

}
