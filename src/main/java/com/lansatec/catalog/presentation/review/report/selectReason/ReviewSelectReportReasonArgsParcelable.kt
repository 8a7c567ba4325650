/*
 * Packs a review id and its report reasons into one Parcelable for passing between screens.
 */
package com.lansatec.catalog.presentation.review.report.selectReason

import android.os.Parcelable
import report.ReviewReportReason
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code, so ReviewReportReason must be a type it can write.
 */
@Parcelize
data class ReviewSelectReportReasonArgsParcelable(
    val reasons: List<ReviewReportReason>,
    val reviewId: Int
): Parcelable
