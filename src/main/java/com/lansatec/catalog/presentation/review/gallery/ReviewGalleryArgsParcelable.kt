/*
 * Carries the review gallery's launch arguments through a Bundle as a Parcelable and turns them
 * into the ReviewGalleryArgs the gallery interactor is built from.
 */
package com.lansatec.catalog.presentation.review.gallery

import android.os.Parcelable

import galleryparams.OpenedFrom
import galleryparams.ReviewGalleryArgs

import kotlinx.parcelize.Parcelize

import reviewdata.Review

import reviewui.CartParcelable
import reviewui.ModelMapper

@Parcelize
data class ReviewGalleryArgsParcelable(
    val review: Review?,
    val selectedPhotoIndex: Int,
    val usersPhoto: List<String>?,
    val cartParcelable: CartParcelable?,
    val openedFrom: OpenedFrom
) : Parcelable {

    /**
     * The nullable review and cart are mapped only when present and stay null otherwise; the
     * index, photo list and origin pass through unchanged.
     */
    fun toParams() = ReviewGalleryArgs(
        review = review?.let { ModelMapper.mapReview(it) },
        selectedPhotoIndex = selectedPhotoIndex,
        usersPhoto = usersPhoto,
        cartData = cartParcelable?.let { ModelMapper.mapCartData(it) },
        openedFrom = openedFrom
    )
}
