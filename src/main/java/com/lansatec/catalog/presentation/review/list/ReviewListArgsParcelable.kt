/*
 * Holds the review list screen's launch arguments as a Parcelable and converts them into the
 * ReviewListUiModel that the list interactor is created from.
 */
package com.lansatec.catalog.presentation.review.list

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import reviewlistmodel.ReviewListUiModel

import reviewui.CartParcelable
import reviewui.ModelMapper

@Parcelize
data class ReviewListArgsParcelable(
    val superModelId: Int,
    val offerId: Int,
    val productImageUrl: String?,
    val productName: String,
    val reviewCount: Int,
    val rating: Float,
    val cartData: CartParcelable
) : Parcelable {

    /**
     * Every field is copied unchanged except the cart. The cart is non-null here, so it always
     * goes through ModelMapper.mapCartData.
     */
    fun toUiModel() = ReviewListUiModel(
        superModelId = superModelId,
        offerId = offerId,
        productImageUrl = productImageUrl,
        productName = productName,
        reviewCount = reviewCount,
        rating = rating,
        cartData = ModelMapper.mapCartData(cartData),
    )
}
