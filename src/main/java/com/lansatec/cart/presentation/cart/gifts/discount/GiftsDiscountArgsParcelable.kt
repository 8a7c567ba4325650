/*
 * Parcelable arguments for a gift-discount screen, which can be passed inside an Android Bundle;
 * the Type variant chooses single-gift, choose-one or multi-select mode.
 */
package com.lansatec.cart.presentation.cart.gifts.discount

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GiftsDiscountArgsParcelable(
    val externalId: String,
    val subtitle: String,
    val type: Type
) : Parcelable {

    /**
     * Type is a plain interface rather than a sealed one, so a when expression over it needs an
     * else branch.
     */
    interface Type : Parcelable {

        @Parcelize
        data class SingleGift(
            val gift: Gift,
            val isRefuseGift: Boolean
        ) : Type

        /**
         * Unlike the other variants, isRefuseGift defaults to true here when it is omitted.
         */
        @Parcelize
        data class ChooseOne(
            val gifts: List<Gift>,
            val selectedGiftId: String,
            val isRefuseGift: Boolean = true
        ) : Type

        @Parcelize
        data class SelectSeveral(
            val gifts: List<Gift>,
            val maxSelection: Int,
            val selectedGifts: Map<String, Int>,
            val isRefuseGift: Boolean
        ) : Type
    }

    @Parcelize
    data class Gift(
        val offerId: String,
        val cartItemId: Int?,
        val imageUrl: String,
        val name: String,
        val maxQuantity: Int,
        val available: Boolean?
    ) : Parcelable
}
