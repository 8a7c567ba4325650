/*
 * Carries one winner's name and phone inside a fragment argument Bundle.
 */
package com.lansatec.chances.presentation.promoDetails.winnersContainer.winners

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WinnersArgsParcelable(
    val name: String,
    val phone: String
) : Parcelable
