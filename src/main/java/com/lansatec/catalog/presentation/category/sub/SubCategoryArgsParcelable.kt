/*
 * Holds a subcategory's id, code, name and product count as a Parcelable, with the cut-price flag
 * defaulting to false.
 */
package com.lansatec.catalog.presentation.category.sub

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubCategoryArgsParcelable(
    val id: Long,
    val code: String,
    val name: String,
    val productTotalCount: Int,
    val isCutPriceDestination: Boolean = false
) : Parcelable
