/*
 * Bundles what package selection needs (the offer, its packages, price, and available and selected
 * amounts) into one Parcelable navigation argument.
 */
package com.lansatec.catalog.presentation.product.packaging

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import offer.Price
import offer.ProductPackage

@Parcelize
data class SelectPackageNavArgsParcelable(
    val offerId: String,
    val packages: List<ProductPackage>,
    val price: Price?,
    val availableToOrder: Int,
    val selectedAmount: Int,
    val productId: String?,
    val cutPriceGroupId: Int,
    val offerName: String
) : Parcelable
