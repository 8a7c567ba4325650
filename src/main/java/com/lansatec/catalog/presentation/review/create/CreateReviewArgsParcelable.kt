/*
 * Parcelable arguments for the review-creation screen; only the product image URL may be null.
 */
package com.lansatec.catalog.presentation.review.create

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class CreateReviewArgsParcelable(
    val superModelId: Int,
    val offerId: Int,
    val productImageUrl: String?,
    val productName: String
) : Parcelable
