/*
 * Defines the closed set of navigation destinations reachable from the petcoins landing screen,
 * each carrying the data its target needs; being sealed, a when over it can be exhaustive.
 */
package ru.pelvano.landing.petcoins

import navigation.BaseRoute
import productlist.ProductListArgs
import selectpackage.PackageArgs
import category.CategoryArgs
import subcategory.SubCategoryArgs

sealed class FromPetcoinsLanding : BaseRoute() {
    data class ToSelectPackage(val args: PackageArgs) : FromPetcoinsLanding()
    data class ToSubCategoryFragment(val args: SubCategoryArgs) : FromPetcoinsLanding()
    data class ToCategoryFragment(val args: CategoryArgs) : FromPetcoinsLanding()
    data class ToProductList(val args: ProductListArgs) : FromPetcoinsLanding()
    /**
     * The only route that takes raw ids instead of an args object.
     */
    data class ToProductDetails(val productId: String, val offerId: String) :
        FromPetcoinsLanding()
}
