/*
 * Holds one informational entry read from JSON: a title, an HTML body, dates kept as raw strings,
 * and icons. The snake_case keys map to camelCase properties, and every field may be null.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class Info(

    @JsonProperty("id") val id: Long? = null,

    @JsonProperty("title") val title: String? = null,

    @JsonProperty("type") val type: String? = null,

    @JsonProperty("html") val html: String? = null,

    @JsonProperty("date") val date: String? = null,

    @JsonProperty("end_date") val endDate: String? = null,

    @JsonProperty("icon") val icon: String? = null,

    @JsonProperty("icon_detail") val iconDetail: String? = null,

    @JsonProperty("details") val details: String? = null
)
