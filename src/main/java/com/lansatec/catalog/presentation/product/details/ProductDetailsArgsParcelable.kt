/*
 * Carries the product id, offer id and cut-price options into the details screen as a Parcelable
 * argument.
 */
package com.lansatec.catalog.presentation.product.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal class ProductDetailsArgsParcelable(
    val productId: String,
    val offerId: String,
    val cutPriceGroupId: Int = -1,
    val hasCutPrice: Boolean = false
) : Parcelable
