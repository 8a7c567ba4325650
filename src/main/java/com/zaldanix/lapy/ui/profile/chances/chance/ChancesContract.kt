/*
 * Jackson-mapped models for a chances response: an optional user_chance object holding an id, an
 * integer stamps_chances count and its update time kept as a raw string.
 */
package com.zaldanix.lapy.ui.profile.chances.chance

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

interface ChancesContract {

    @Keep
    data class ChancesResponse(
        @JsonProperty("user_chance")
        val userChance: UserChance?
    )

    @Keep
    data class UserChance(
        @JsonProperty("id")
        val id: String,
        @JsonProperty("stamps_chances")
        val stampsChances: Int,
        @JsonProperty("stamps_chance_updated_at")
        val stampsChanceUpdateAt: String
    )
}
