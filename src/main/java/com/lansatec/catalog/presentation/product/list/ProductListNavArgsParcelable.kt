/*
 * Carries product-list navigation arguments in a Parcelable form for passing between screens.
 */
package com.lansatec.catalog.presentation.product.list

import android.os.Parcelable
import category.Category
import kotlinx.parcelize.Parcelize
import productlist.ProductListArgs

@Parcelize
data class ProductListNavArgsParcelable(
    val category: Category?,
    val query: String?,
    val brandCode: String?,
    val selectionId: Long?,
    val isDigineticaSearch: Boolean?,
) : Parcelable {

    /**
     * Copies every field into ProductListArgs unchanged, except a non-null category, which is
     * converted by toArgs; a null category stays null.
     */
    fun toSearchParams(): ProductListArgs {
        return ProductListArgs(
            category = category?.toArgs(),
            query = query,
            brandCode = brandCode,
            selectionId = selectionId,
            isDigineticaSearch = isDigineticaSearch
        )
    }
}
