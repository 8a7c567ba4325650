/*
 * One card detail entry holding id, title and value strings, all nullable and read by Jackson.
 */
package com.zaldanix.lapy.models.kotlin_models

import com.fasterxml.jackson.annotation.JsonProperty

data class CardDetailsItem(@field:JsonProperty("id") val id: String? = null,
                           @field:JsonProperty("title") val title: String? = null,
                           @field:JsonProperty("value") val value: String? = null
)
