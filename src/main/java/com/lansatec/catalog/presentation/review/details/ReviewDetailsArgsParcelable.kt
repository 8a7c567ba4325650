/*
 * Arguments for the review details screen, passed between screens as a Parcelable and converted to
 * the domain model.
 */
package com.lansatec.catalog.presentation.review.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.ReviewDetailsModel

@Parcelize
data class ReviewDetailsArgsParcelable(
  val superModelId: Int,
  val offerId: Int,
  val productImageUrl: String?,
  val productName: String,
  val reviewId: Int,
) : Parcelable {

  /**
   * Copies every field one to one into ReviewDetailsModel, which the interactor factory consumes.
   */
  fun toModel(): ReviewDetailsModel = ReviewDetailsModel(
    superModelId = superModelId,
    offerId = offerId,
    productImageUrl = productImageUrl,
    productName = productName,
    reviewId = reviewId,
  )
}
