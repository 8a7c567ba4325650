/*
 * Describes one new-features entry with an id, title, picture and description, plus a
 * NewFeaturesBtn nested under the "button" key.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class NewFeaturesItem (
    @JsonProperty("item_id") val item_id: Int,
    @JsonProperty("title") val title: String,
    @JsonProperty("picture") val picture: String,
    @JsonProperty("description") val description: String,
    @JsonProperty("button") val button: NewFeaturesBtn
    )
