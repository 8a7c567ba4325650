/*
 * Passes a single elements string to a dialog as a Parcelable argument.
 */
package com.lansatec.android.promotions.presentation.details.promotionInfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionInfoDialogArgsParcelable(
    val elements: String
) : Parcelable
