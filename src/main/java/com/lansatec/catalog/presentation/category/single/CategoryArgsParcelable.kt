/*
 * Bundles a category's id, name, product count and parent code into a Parcelable argument object.
 */
package com.lansatec.catalog.presentation.category.single

import android.os.Parcelable
import com.zaldanix.lapy.models.kotlin_models.Filter
import kotlinx.parcelize.Parcelize

/**
 * When omitted, filters default to null and the cut-price flag to false.
 */
@Parcelize
data class CategoryArgsParcelable(
    val id: Long,
    val name: String,
    val productsTotalCount: Int,
    val parentCategoryCode: String,
    val filters: List<Filter>? = null,
    val isCutPriceDestination: Boolean = false
) : Parcelable
