/*
 * Bundles a promotion's id and code into one Parcelable navigation argument.
 */
package com.lansatec.android.promotions.presentation.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionDetailsNavArgsParcelable(
    val promotionId: String,
    val code: String
) : Parcelable
