/*
 * Jackson-mapped brand record with an optional nested list of Preset items; each absent key
 * defaults to null.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class Brand(
    @JsonProperty("id") val id: Int? = null,
    @JsonProperty("brand_name") val brand_name: String? = null,
    @JsonProperty("brand_code") val brand_code: String? = null,
    @JsonProperty("translits") val translits: String? = null,
    @JsonProperty("detail") val detail: String? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("image") val image: String? = null,
    @JsonProperty("isPopular") val isPopular: Boolean? = null,
    @JsonProperty("presets") val presets: List<Preset>? = null
)
