/*
 * Describes a preset: title, image, subtitle, filter URL, category id and a map of filter names to
 * values.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter defaults to null, so a key missing from the JSON leaves its field null.
 */
@Keep
data class Preset (
    @JsonProperty("id") val id: Int? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("image") val image: String? = null,
    @JsonProperty("subtitle") val subtitle: String? = null,
    @JsonProperty("filter_url") val filter_url: String? = null,
    @JsonProperty("category_id") val category_id: String? = null,
    @JsonProperty("filters") val filters: Map<String,String>? = null,
    )
