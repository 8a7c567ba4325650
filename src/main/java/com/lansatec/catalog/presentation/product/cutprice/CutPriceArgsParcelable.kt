/*
 * Parcelable cut-price arguments that convert into domain CatalogFiltersArgs.
 */
package com.lansatec.catalog.presentation.product.cutprice

import android.os.Parcelable
import cutpriceargs.CatalogFiltersArgs
import cutpricemodel.CutPriceGroup
import kotlinx.parcelize.Parcelize

@Parcelize
data class CutPriceArgsParcelable(
    val selectedGroupId: Int,
    val cutPriceGroupsList: List<CutPriceGroup>,
    val image: String?
) : Parcelable {

    fun toFiltersArgs() = CatalogFiltersArgs(
        selectedGroupId,
        cutPriceGroupsList.map { it.toDomain() },
        image
    )
}
