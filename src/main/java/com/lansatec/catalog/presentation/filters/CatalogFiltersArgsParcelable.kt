/*
 * Carries catalog filter arguments as a Parcelable so they can travel through Android saved state,
 * and converts them into the domain CatalogFiltersArgs that the filters interactor is built from.
 */
package com.lansatec.catalog.presentation.filters

import android.os.Parcelable
import categories.Category
import filtersargs.CatalogFiltersArgs
import filtersstate.DigineticaSearchRequest
import kotlinx.parcelize.Parcelize
import sortorder.Sorting

@Parcelize
data class CatalogFiltersArgsParcelable(
    val category: Category?,
    val query: String?,
    val brandCode: String?,
    val selectionId: String? = null,
    val selectionGroupId: String? = null,
    val promoExternalId: String? = null,
    val limit: Int,
    val offset: Int,
    val sorting: Sorting?,
    val isDigineticaSearchRequest: Boolean? = false,
    val digineticaSearchRequest: DigineticaSearchRequest? = null
) : Parcelable {
    fun toSearchRequest(): CatalogFiltersArgs = CatalogFiltersArgs(
        category?.toDomain(),
        query,
        brandCode,
        selectionId,
        selectionGroupId,
        promoExternalId,
        limit,
        offset,
        sorting,
        isDigineticaSearchRequest,
        digineticaSearchRequest?.toDomain()
    )
}
