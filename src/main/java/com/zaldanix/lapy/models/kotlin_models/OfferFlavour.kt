/*
 * Names a flavour, says whether it is available in packing, and lists the offer ids it covers.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The Kotlin field offers is read from the JSON key "offerIds".
 */
@Keep
data class OfferFlavour(
    @JsonProperty("title") val title: String,
    @JsonProperty("availableInPacking") val availableInPacking: Boolean,
    @JsonProperty("offerIds") val offers: List<Long>
        ) : Serializable
