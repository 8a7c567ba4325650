/*
 * Sealed hierarchy of navigation targets reachable from catalog search; each subtype carries only
 * the data its destination needs, so a `when` over it can be exhaustive.
 */
package com.lansatec.catalog

import category.CategoryArgs
import navigation.NavigationBase
import productlist.ProductListArgs
import subcategory.SubCategoryArgs

sealed class FromCatalogSearch : NavigationBase() {
    /**
     * Opening product details takes both a product id and an offer id.
     */
    data class ToProductDetails(
        val productId: String,
        val offerId: String
    ) : FromCatalogSearch()

    data class ToBrandDetails(
        val id: Long,
        val name: String
    ) : FromCatalogSearch()

    data class ToCategoryFragment(
        val args: CategoryArgs
    ) : FromCatalogSearch()

    data class ToSubCategoryFragment(
        val args: SubCategoryArgs
    ) : FromCatalogSearch()

    data class ToProductList(
        val args: ProductListArgs
    ) : FromCatalogSearch()
}
