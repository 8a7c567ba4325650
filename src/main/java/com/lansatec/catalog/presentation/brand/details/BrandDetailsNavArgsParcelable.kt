/*
 * Parcelable brand-details navigation arguments; filters defaults to null when none are passed.
 */
package com.lansatec.catalog.presentation.brand.details

import android.os.Parcelable
import com.zaldanix.lapy.models.kotlin_models.Filter
import kotlinx.parcelize.Parcelize

@Parcelize
data class BrandDetailsNavArgsParcelable(
    val id: Long,
    val name: String,
    val filters: List<Filter>? = null
): Parcelable
