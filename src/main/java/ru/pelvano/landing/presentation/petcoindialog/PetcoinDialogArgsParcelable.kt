/*
 * Parcelable dialog arguments holding a current price and an old price.
 */
package ru.pelvano.landing.presentation.petcoindialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import price.PriceState

@Parcelize
data class PetcoinDialogArgsParcelable(
    val priceValue: Float,
    val oldPriceValue: Float,
) : Parcelable {
    /**
     * Copies both values field for field, so 9.5 and 12.0 yield a PriceState with the same pair.
     */
    fun toPriceState(): PriceState = PriceState(
        priceValue = priceValue,
        oldPriceValue = oldPriceValue
    )
}
