/*
 * Parcelable arguments for the review-created screen: optional image URL and title.
 */
package com.lansatec.catalog.presentation.review.create.success

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewCreatedArgsParcelable(
  val image: String?,
  val title: String,
) : Parcelable
