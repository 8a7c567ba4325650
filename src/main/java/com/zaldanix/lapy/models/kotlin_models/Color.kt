/*
 * Describes a colour option read from JSON: a hex code, an image URL and a title, each of which is
 * optional.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class Color(
   @field:JsonProperty("hexCode")
   val hexCode: String? = null,
   @field:JsonProperty("imageUrl")
   val imageUrl: String? = null,
   @field:JsonProperty("title")
   val title: String? = null,
)
