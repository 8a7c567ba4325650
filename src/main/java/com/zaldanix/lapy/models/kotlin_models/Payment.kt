/*
 * Pairs a payment code with its display name. Both values are non-null, and the class is
 * Java-serializable.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@Keep
data class Payment(
    @JsonProperty("code") val code: String,
    @JsonProperty("name") val name: String
) : Serializable
