/*
 * Maps each navigation target reachable from the search screen to a NavDirections value that pairs
 * an action id with an argument Bundle. Most companion methods forward to NavGraphDirections. Five
 * targets are built here as local data classes bound to R.id actions: search results, brand
 * details, subcategory, category and product details. Each local class holds one argument object
 * and packs it into a new Bundle under the key "args" whenever arguments is read. Callers get a
 * direction from the companion and pass it on; no state is kept between calls.
 */
package ru.pelvano.search.presentation.search

import android.os.Bundle
import android.os.Parcelable
import com.lansatec.android.promotions.presentation.details.PromotionDetailsNavArgsParcelable
import com.lansatec.catalog.presentation.brand.details.BrandDetailsNavArgsParcelable
import com.lansatec.catalog.presentation.category.single.CategoryArgsParcelable
import com.lansatec.catalog.presentation.category.sub.SubCategoryArgsParcelable
import com.lansatec.catalog.presentation.product.details.ProductDetailsArgsParcelable
import com.lansatec.catalog.presentation.product.list.ProductListNavArgsParcelable
import com.lansatec.profile.presentation.bonuses.BonusesArgsParcelable
import com.zaldanix.lapy.R
import java.io.Serializable
import rf0.NavGraphDirections
import ru.pelvano.landing.presentation.landing.LandingArgsParcelable
import v7.NavDirections

/**
 * The constructor is private, so the class is never instantiated and only its companion and nested
 * types are used.
 */
class SearchFragmentDirections private constructor() {
  companion object {
    /**
     * Forwarded factories return whatever NavGraphDirections builds for the same argument, so
     * their action ids and bundle layout are decided there, not in this class.
     */
    fun toProductList(args: ProductListNavArgsParcelable): NavDirections =
        NavGraphDirections.toProductList(args)

    fun toCategoryDeeplink(args: CategoryArgsParcelable): NavDirections =
        NavGraphDirections.toCategoryDeeplink(args)

    fun toSubCategoryDeeplink(args: SubCategoryArgsParcelable): NavDirections =
        NavGraphDirections.toSubCategoryDeeplink(args)

    fun toProductDetailsDeeplink(args: ProductDetailsArgsParcelable): NavDirections =
        NavGraphDirections.toProductDetailsDeeplink(args)

    fun toBrandDetailsFromLink(args: BrandDetailsNavArgsParcelable): NavDirections =
        NavGraphDirections.toBrandDetailsFromLink(args)

    fun toProfile(): NavDirections = NavGraphDirections.toProfile()

    fun toSettings(): NavDirections = NavGraphDirections.toSettings()

    fun toBonuses(args: BonusesArgsParcelable): NavDirections = NavGraphDirections.toBonuses(args)

    fun toNotifications(): NavDirections = NavGraphDirections.toNotifications()

    fun toOffers(): NavDirections = NavGraphDirections.toOffers()

    fun toMainMenu(): NavDirections = NavGraphDirections.toMainMenu()

    fun toCatalogHome(): NavDirections = NavGraphDirections.toCatalogHome()

    fun toPromotionDetailsDeeplink(args: PromotionDetailsNavArgsParcelable): NavDirections =
        NavGraphDirections.toPromotionDetailsDeeplink(args)

    fun toLanding(args: LandingArgsParcelable): NavDirections = NavGraphDirections.toLanding(args)

    /**
     * Takes the same argument type as toProductList but builds ToSearchResults locally, so the two
     * differ in action id: R.id.toSearchResults here.
     */
    fun toSearchResultsFragment(args: ProductListNavArgsParcelable): NavDirections =
        ToSearchResults(args)

    /**
     * Forwarded, while toBrandDetails, toSubCategoryFragment, toCategoryFragment and
     * toProductDetailsFragment below construct local classes with this file's own R.id actions.
     */
    fun toPromotionDetails(args: PromotionDetailsNavArgsParcelable): NavDirections =
        NavGraphDirections.toPromotionDetails(args)

    fun toBrandDetails(args: BrandDetailsNavArgsParcelable): NavDirections = ToBrandDetails(args)

    fun toSubCategoryFragment(args: SubCategoryArgsParcelable): NavDirections =
        ToSubCategoryFragment(args)

    fun toCategoryFragment(args: CategoryArgsParcelable): NavDirections = ToCategoryFragment(args)

    fun toProductDetailsFragment(args: ProductDetailsArgsParcelable): NavDirections =
        ToProductDetails(args)
  }

  /**
   * As a data class, two instances with equal args are equal and share a hash code, so directions
   * can be compared by value.
   */
  data class ToSearchResults(
    val args: ProductListNavArgsParcelable,
  ) : NavDirections {
    override val actionId: Int = R.id.toSearchResults

    /**
     * A computed getter: every read builds a new Bundle instead of caching one, so each caller
     * gets its own Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored with
        // putParcelable. The test uses the declared class, so it gives the same result for every
        // instance.
        if (Parcelable::class.java.isAssignableFrom(ProductListNavArgsParcelable::class.java)) {
            result.putParcelable("args", this.args)
        } else if (Serializable::class.java.isAssignableFrom(ProductListNavArgsParcelable::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            // Reached only if the declared type implements neither interface. The exception is
            // then thrown when arguments is read, not when the direction is created.
            throw UnsupportedOperationException(ProductListNavArgsParcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ToBrandDetails(
    val args: BrandDetailsNavArgsParcelable,
  ) : NavDirections {
    /**
     * The action id used for brand details opened from search. toBrandDetailsFromLink in the
     * companion goes through NavGraphDirections instead.
     */
    override val actionId: Int = R.id.toBrandDetails

    /**
     * Same packing rule as ToSearchResults: Parcelable first, then Serializable, otherwise
     * UnsupportedOperationException, always under the key "args".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BrandDetailsNavArgsParcelable::class.java)) {
            result.putParcelable("args", this.args)
        } else if (Serializable::class.java.isAssignableFrom(BrandDetailsNavArgsParcelable::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            throw UnsupportedOperationException(BrandDetailsNavArgsParcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ToSubCategoryFragment(
    val args: SubCategoryArgsParcelable,
  ) : NavDirections {
    /**
     * The action id for opening a subcategory from search, separate from the forwarded
     * toSubCategoryDeeplink.
     */
    override val actionId: Int = R.id.toSubCategoryFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SubCategoryArgsParcelable::class.java)) {
            result.putParcelable("args", this.args)
        } else if (Serializable::class.java.isAssignableFrom(SubCategoryArgsParcelable::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            throw UnsupportedOperationException(SubCategoryArgsParcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ToCategoryFragment(
    val args: CategoryArgsParcelable,
  ) : NavDirections {
    /**
     * The action id for opening a category from search, separate from the forwarded
     * toCategoryDeeplink.
     */
    override val actionId: Int = R.id.toCategoryFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CategoryArgsParcelable::class.java)) {
            result.putParcelable("args", this.args)
        } else if (Serializable::class.java.isAssignableFrom(CategoryArgsParcelable::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            throw UnsupportedOperationException(CategoryArgsParcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ToProductDetails(
    val args: ProductDetailsArgsParcelable,
  ) : NavDirections {
    /**
     * The action id for product details from search, separate from the forwarded
     * toProductDetailsDeeplink.
     */
    override val actionId: Int = R.id.toProductDetails

    /**
     * Uses the same key and type checks as the other local classes, so any destination reading
     * "args" can handle all five the same way.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProductDetailsArgsParcelable::class.java)) {
            result.putParcelable("args", this.args)
        } else if (Serializable::class.java.isAssignableFrom(ProductDetailsArgsParcelable::class.java)) {
            result.putSerializable("args", this.args as Serializable)
        } else {
            throw UnsupportedOperationException(ProductDetailsArgsParcelable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
