/*
 * Holds a button's target, title and type, read from JSON keys with the same names.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class NewFeaturesBtn (

    @JsonProperty("target") val target: String,
    @JsonProperty("title") val title: String,
    @JsonProperty("type") val type: String,
    )
