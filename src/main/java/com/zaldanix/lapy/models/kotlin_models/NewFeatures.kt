/*
 * Holds a new-features announcement read from JSON, with its view count, a block_app flag and its
 * items. No field is nullable or has a default.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class NewFeatures(
   @JsonProperty("id")
   val id: Int,
   @JsonProperty("count_views")
   val countViews: Int,
   @JsonProperty("block_app")
   val blockApp: Boolean,
   @JsonProperty("items")
   val newFeaturesItems: List<NewFeaturesItem>,
)
