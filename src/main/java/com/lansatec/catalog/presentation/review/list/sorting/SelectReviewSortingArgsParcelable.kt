/*
 * Parcelable wrapper carrying the currently selected review sorting into the sorting dialog's
 * arguments.
 */
package com.lansatec.catalog.presentation.review.list.sorting

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import domain.ReviewSorting

@Parcelize
internal data class SelectReviewSortingArgsParcelable(
    val sorting: ReviewSorting
) : Parcelable
