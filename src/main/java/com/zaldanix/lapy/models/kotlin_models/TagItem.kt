package com.zaldanix.lapy.models.kotlin_models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A label shown on a product, with its icon.
 */
data class TagItem(
    @field:JsonProperty("id") val id: Int? = null,
    @field:JsonProperty("title") val title: String? = null,
    @field:JsonProperty("img") val img: String? = null
)
