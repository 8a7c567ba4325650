/*
 * Jackson-mapped models for a winners response: a list of seasons, each with an id, a title and
 * its winners, given by id, phone and name.
 */
package com.zaldanix.lapy.ui.profile.chances.winners

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

interface WinnerContract {

    @Keep
    data class Season(
        @JsonProperty("id")
        val id: String,
        @JsonProperty("title")
        val title: String,
        @JsonProperty("winners")
        val winners: List<Winner>?
    )

    @Keep
    data class Winner(
        @JsonProperty("id")
        val id: String,
        @JsonProperty("phone")
        val phone: String,
        @JsonProperty("name")
        val name: String
    )

    /**
     * The seasons list and each season's winners list are nullable, so callers must handle null as
     * well as empty.
     */
    @Keep
    data class WinnerResponse(
        @JsonProperty("seasons")
        val season: List<Season>?
    )
}
