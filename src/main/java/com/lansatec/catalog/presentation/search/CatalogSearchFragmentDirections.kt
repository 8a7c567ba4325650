/*
 * Builds the navigation requests that the catalog search screen can issue, each pairing an action
 * id from R.id with a Bundle of arguments. Each nested data class is a NavDirections whose
 * arguments getter creates a Bundle and stores the single args value under the key "args". It
 * picks putParcelable or putSerializable by testing the argument's class against Parcelable and
 * then Serializable. Callers get a NavDirections from the ActionBuilder companion and hand it to a
 * navigation controller, which reads actionId and arguments; some builders return the local
 * classes and the rest forward to NavGraphDirections.
 */
package com.lansatec.catalog.presentation.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansatec.android.promotions.presentation.details.PromotionDetailsNavArgsParcelable
import com.lansatec.catalog.presentation.brand.details.BrandDetailsNavArgsParcelable
import com.lansatec.catalog.presentation.category.single.CategoryArgsParcelable
import com.lansatec.catalog.presentation.category.sub.SubCategoryArgsParcelable
import com.lansatec.catalog.presentation.product.details.ProductDetailsArgsParcelable
import com.lansatec.catalog.presentation.product.list.ProductListNavArgsParcelable
import com.lansatec.catalog.presentation.product.packaging.SelectPackageNavArgsParcelable
import com.lansatec.profile.presentation.bonuses.BonusesArgsParcelable
import com.zaldanix.lapy.R
import java.io.Serializable
import navigation.NavGraphDirections
import ru.pelvano.landing.presentation.landing.LandingArgsParcelable

/**
 * Holds no state of its own and serves only as the namespace for the action classes and the
 * companion builder.
 */
class CatalogSearchFragmentDirections {
    /**
     * As a data class, two instances built from equal args compare equal and share a hash code.
     */
    data class ToProductDetails(val args: ProductDetailsArgsParcelable) : NavDirections {
        /**
         * The navigation controller resolves this id against the graph, starting from the current
         * destination, when the directions are used.
         */
        override val actionId: Int = R.id.toProductDetails

        /**
         * The suppression only silences a compile-time warning about the casts below; at runtime a
         * cast throws ClassCastException if args is not an instance of the checked interface.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so a receiver that changes one Bundle does
                // not affect later reads of arguments.
                val result = Bundle()
                // The test uses the declared class rather than the runtime instance, so every call
                // takes the same branch; Parcelable is tried first, so a type implementing both
                // interfaces is always written as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ProductDetailsArgsParcelable::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProductDetailsArgsParcelable::class.java)) {
                    // In this branch the value is stored as Serializable, so the receiver must
                    // read "args" with the matching getter.
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    // This branch runs only when the type implements neither interface, and the
                    // exception is thrown when arguments is read, not when the object is
                    // constructed.
                    throw UnsupportedOperationException(
                        ProductDetailsArgsParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The Bundle always holds exactly one entry, and the destination must read it
                // under the key "args".
                return result
            }
    }

    /**
     * Uses the same Bundle layout and branch order as ToProductDetails; only the action id and the
     * argument type differ.
     */
    data class SelectPackage(val args: SelectPackageNavArgsParcelable) : NavDirections {
        override val actionId: Int = R.id.selectPackage

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SelectPackageNavArgsParcelable::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SelectPackageNavArgsParcelable::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SelectPackageNavArgsParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same single-entry "args" Bundle as the other local actions, here carrying a
     * SubCategoryArgsParcelable.
     */
    data class ToSubCategoryFragment(val args: SubCategoryArgsParcelable) : NavDirections {
        override val actionId: Int = R.id.toSubCategoryFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SubCategoryArgsParcelable::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SubCategoryArgsParcelable::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SubCategoryArgsParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same single-entry "args" Bundle as the other local actions, here carrying a
     * CategoryArgsParcelable.
     */
    data class ToCategoryFragment(val args: CategoryArgsParcelable) : NavDirections {
        override val actionId: Int = R.id.toCategoryFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CategoryArgsParcelable::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CategoryArgsParcelable::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        CategoryArgsParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same single-entry "args" Bundle as the other local actions, here carrying a
     * BrandDetailsNavArgsParcelable.
     */
    data class ToBrandDetails(val args: BrandDetailsNavArgsParcelable) : NavDirections {
        override val actionId: Int = R.id.toBrandDetails

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BrandDetailsNavArgsParcelable::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BrandDetailsNavArgsParcelable::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        BrandDetailsNavArgsParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    /**
     * Same single-entry "args" Bundle as the other local actions, here carrying a
     * ProductListNavArgsParcelable.
     */
    data class ToSearchResults(val args: ProductListNavArgsParcelable) : NavDirections {
        override val actionId: Int = R.id.toSearchResults

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ProductListNavArgsParcelable::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProductListNavArgsParcelable::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ProductListNavArgsParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    // Local actions build the nested classes above; global ones are delegated to the graph directions.
    companion object ActionBuilder {
        /**
         * Returns the NavDirections interface rather than the concrete class, so callers do not
         * depend on whether an action is local or delegated.
         */
        fun toProductDetails(args: ProductDetailsArgsParcelable): NavDirections =
            ToProductDetails(args)

        /**
         * The builder name differs from the class it builds, SelectPackage, whose action id is
         * R.id.selectPackage.
         */
        fun toSelectPackage(args: SelectPackageNavArgsParcelable): NavDirections =
            SelectPackage(args)

        fun toSubCategoryFragment(args: SubCategoryArgsParcelable): NavDirections =
            ToSubCategoryFragment(args)

        fun toCategoryFragment(args: CategoryArgsParcelable): NavDirections =
            ToCategoryFragment(args)

        fun toBrandDetails(args: BrandDetailsNavArgsParcelable): NavDirections =
            ToBrandDetails(args)

        /**
         * For delegated builders, the action id and the Bundle layout are decided by
         * NavGraphDirections, not by the classes in this file.
         */
        fun toBonuses(args: BonusesArgsParcelable): NavDirections = NavGraphDirections.toBonuses(args)

        /**
         * Takes the same argument type as toBrandDetails but builds its directions through
         * NavGraphDirections rather than through ToBrandDetails.
         */
        fun toBrandDetailsAlt(args: BrandDetailsNavArgsParcelable): NavDirections = NavGraphDirections.toBrandDetailsAlt(args)

        /**
         * A no-argument action, so any arguments it carries come only from NavGraphDirections.
         */
        fun toCatalogHome(): NavDirections = NavGraphDirections.toCatalogHome()

        fun toCartFromSearch(): NavDirections = NavGraphDirections.toCartFromSearch()

        fun toCategoryAlt(args: CategoryArgsParcelable): NavDirections = NavGraphDirections.toCategoryAlt(args)

        fun toFavorites(): NavDirections = NavGraphDirections.toFavorites()

        fun toLanding(args: LandingArgsParcelable): NavDirections = NavGraphDirections.toLanding(args)

        fun toOrders(): NavDirections = NavGraphDirections.toOrders()

        /**
         * Takes the same argument type as toProductDetails but builds its directions through
         * NavGraphDirections rather than through ToProductDetails.
         */
        fun toProductDetailsAlt(args: ProductDetailsArgsParcelable): NavDirections = NavGraphDirections.toProductDetailsAlt(args)

        fun toProductListAlt(args: ProductListNavArgsParcelable): NavDirections =
            NavGraphDirections.toProductListAlt(args)

        fun toPromotionDetailsAlt(args: PromotionDetailsNavArgsParcelable): NavDirections =
            NavGraphDirections.toPromotionDetailsAlt(args)

        fun toProfile(): NavDirections = NavGraphDirections.toProfile()

        fun toPromotionDetails(args: PromotionDetailsNavArgsParcelable): NavDirections =
            NavGraphDirections.toPromotionDetails(args)

        /**
         * This is the only local builder placed after the delegated ones; it builds
         * ToSearchResults with action id R.id.toSearchResults.
         */
        fun toSearchResults(args: ProductListNavArgsParcelable): NavDirections =
            ToSearchResults(args)

        /**
         * Takes the same argument type as toSubCategoryFragment but builds its directions through
         * NavGraphDirections.
         */
        fun toSubCategoryAlt(args: SubCategoryArgsParcelable): NavDirections =
            NavGraphDirections.toSubCategoryAlt(args)

        /**
         * Like the other no-argument builders, it returns whatever NavGraphDirections.toBack
         * produces, so its target is set by the graph.
         */
        fun toBack(): NavDirections = NavGraphDirections.toBack()
    }
}
