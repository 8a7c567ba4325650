/*
 * Carries the arguments for the gift-deletion screen: a deletion mode plus the gifts involved.
 */
package com.lansatec.cart.presentation.gifts.deletion

import android.os.Parcelable

import giftmodel.Gift

import kotlinx.parcelize.Parcelize

@Parcelize
data class GiftsDeletionArgsParcelable(
    val type: DeletionType,
    val gifts: List<Gift>,
) : Parcelable {

    sealed interface DeletionType : Parcelable {
        @Parcelize
        object DeleteAll : DeletionType

        @Parcelize
        data class PartlyDelete(
            val offerId: String,
            val quantity: Int,
            val isPartDelete: Boolean,
            val productId: String,
            val productQuantity: Int,
            val offerName: String?,
        ) : DeletionType

        @Parcelize
        data class PreDelete(
            val offerId: String
        ) : DeletionType
    }
}
