/*
 * Holds a cart calculation result read by Jackson, with each property bound to its JSON key
 * through @JsonProperty, mostly snake_case.
 */
package com.zaldanix.lapy.models.kotlin_models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable with a null default, so a response that omits any key still maps.
 * personalOffer is typed Any, so Jackson fills it with whatever map, list or scalar the JSON
 * holds.
 */
data class CartCalc(
        @JsonProperty("total_price")
        val totalPrice: Price? = null,

        @JsonProperty("card_details")
        val cardDetails: List<CardDetailsItem?>? = null,

        @JsonProperty("write_off_bonus")
        val writeOffBonus: Int? = null,

        //todo check kotlin_models Any
        @JsonProperty("personal_offer")
        val personalOffer: Any? = null,

        @JsonProperty("min_order_price")
        val minOrderPrice: Int? = null,

        @JsonProperty("price_details")
        val priceDetails: List<PriceDetailsItem?>? = null,

        @JsonProperty("bonus_vulnerable_price")
        val bonusVulnerablePrice: Int? = null,

        @JsonProperty("isPhoneCallAvailable")
        val isPhoneCallAvailable: Boolean? = null,

        @JsonProperty("has_coupons")
        val hasCoupons: Boolean? = null,

        @JsonProperty("promocode_result")
        val promocodeResult: String? = null,

        @JsonProperty("stamps_details")
        val stampsDetails: List<StampsDetailsItem?>? = null
)
