/*
 * Offer id and cut-price group id passed as parcelable screen arguments.
 */
package com.lansatec.catalog.presentation.product.shops

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductShopsArgsParcelable(
    val offerId: String,
    val cutPriceGroupId: Int
) : Parcelable
