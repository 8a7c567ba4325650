package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One value of a list filter; selected is the user's choice, false until picked.
 */
@Keep
data class Value(
    @JsonProperty("id") val id: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("selected") var selected: Boolean = false
) : Serializable
