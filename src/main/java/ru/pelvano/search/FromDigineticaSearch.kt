/*
 * Sealed set of navigation destinations that search results can open, each subtype carrying what
 * its target screen needs; being sealed, a when over it can cover every case without an else
 * branch.
 */
package ru.pelvano.search

import productlist.ProductListArgs
import packageselection.PackageArgs
import category.CategoryArgs
import subcategory.SubCategoryArgs
import navigation.NavigationDirection

sealed class FromDigineticaSearch: NavigationDirection() {
    /**
     * Needs both a product id and an offer id.
     */
    data class ToProductDetails(
        val productId: String,
        val offerId: String
    ): FromDigineticaSearch()

    data class ToCategoryFragment(
        val args: CategoryArgs
    ): FromDigineticaSearch()

    data class ToSubCategoryFragment(
        val args: SubCategoryArgs
    ): FromDigineticaSearch()

    data class ToSelectPackage(
        val args: PackageArgs
    ): FromDigineticaSearch()

    data class ToProductList(
        val args: ProductListArgs
    ): FromDigineticaSearch()

    /**
     * Passes the brand's name along with its numeric id.
     */
    data class ToBrandDetails(
        val id: Long,
        val name: String
    ): FromDigineticaSearch()
}
