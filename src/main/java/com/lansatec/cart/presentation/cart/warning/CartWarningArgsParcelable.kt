/*
 * Carries the cart warning dialog's input through a Bundle: an express flag plus the lists of
 * amount-changed and unavailable items.
 */
package com.lansatec.cart.presentation.cart.warning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import warning.AmountChangedItem
import warning.NotAvailableItem

@Parcelize
data class CartWarningArgsParcelable(
    val isExpress: Boolean,
    val amountChanged: List<AmountChangedItem>,
    val notAvailable: List<NotAvailableItem>
) : Parcelable
