/*
 * Carries the user's authorization flag and optional email between screens as a parcelable
 * argument.
 */
package com.lansatec.chances.presentation.promoInfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChancesPromotionArgsParcelable(
    val isAuthorized: Boolean,
    val userEmail: String?,
) : Parcelable
