/*
 * Defines a closed set of navigation commands, each a NavigationAction that names a destination
 * and carries whatever arguments that destination needs. Argument-free targets are singletons, and
 * parameterised ones are data classes, so two commands built from equal values compare equal.
 * ToLogin can wrap another command of this same type. The two bottom-dialog commands share the
 * nested BottomDialogProvider contract, so their arguments and listener can be read without
 * checking which command it is.
 */
package com.lansatec.core.navigation

import city.City
import com.lansatec.notification.bottom.BottomDialogArgs
import deliverymap.DeliveryMapArgs
import errorscreen.ErrorFragmentArgs
import gallery.GalleryArgs
import navigation.BottomDialogListener
import navigation.NavigationAction
import promotion.ChancesPromotionCommonInfoArgs
import promotion.CouponDetailsArgs
import promotion.FaqDialogArgs
import reason.ReasonModel
import reviewgallery.ReviewGalleryArgs
import update.UpdateDialogArgs
import webview.WebViewArgs

/**
 * Being sealed, a Kotlin when over this type with no else branch must list every subclass, so
 * adding a command breaks each such when until it handles the new case.
 */
sealed class GlobalNavAction : NavigationAction {
    /**
     * ToDefault, ToRestart and ToFallback are plain objects rather than data objects, so their
     * toString is the default class-name-and-hash form instead of the simple name.
     */
    object ToDefault :
        GlobalNavAction()

    data object Back :
        GlobalNavAction()

    data object FullBack :
        GlobalNavAction()

    data class ToWebView(val args: WebViewArgs) :
        GlobalNavAction()

    data object ToSendFeedback :
        GlobalNavAction()

    /**
     * With no arguments this yields city null and both flags true.
     */
    data class ToSelectCity(
        val city: City? = null,
        val shouldSaveCityToRepo: Boolean = true,
        val shouldPopUp: Boolean = true
    ) : GlobalNavAction()

    data class ToChangePhoneRequestCode(
        val phone: String,
        val phoneMasked: String
    ) : GlobalNavAction()

    data object ToWhyCodeNotComing :
        GlobalNavAction()

    data object ToMainMenu :
        GlobalNavAction()

    data object ToCatalog :
        GlobalNavAction()

    data object ToCart :
        GlobalNavAction()

    data object ToProfile :
        GlobalNavAction()

    data object ToEnterEmail :
        GlobalNavAction()

    data class ToDeliveryMap(val args: DeliveryMapArgs) :
        GlobalNavAction()

    /**
     * offerId is a String here but an Int in ToCreateReview, so one value cannot be passed between
     * the two without conversion.
     */
    data class ToProductShops(
        val offerId: String,
        val cutPriceGroupId: Int
    ) : GlobalNavAction()

    data object ToOnboarding :
        GlobalNavAction()

    object ToRestart :
        GlobalNavAction()

    object ToFallback :
        GlobalNavAction()

    /**
     * authDirection is itself a GlobalNavAction and defaults to null. It may hold any command,
     * including another ToLogin.
     */
    data class ToLogin(val authDirection: GlobalNavAction? = null) :
        GlobalNavAction()

    data class ToShop(val shopId: String) :
        GlobalNavAction()

    data class ToGallery(val args: GalleryArgs) :
        GlobalNavAction()

    data class ToErrorFragment(val args: ErrorFragmentArgs) :
        GlobalNavAction()

    data object ToCheckout :
        GlobalNavAction()

    data class ToPaymentChoice(val orderId: String) :
        GlobalNavAction()

    data object ToHelp :
        GlobalNavAction()

    data object ToChancesPromotion :
        GlobalNavAction()

    data class ToChancesPromotionCommonInfo(val args: ChancesPromotionCommonInfoArgs) :
        GlobalNavAction()

    data class ToCouponDetailsDialog(val args: CouponDetailsArgs) :
        GlobalNavAction()

    /**
     * Equality also compares reasonList element by element, so two commands are equal only when
     * they have the same orderId and an equal list of reasons in the same order.
     */
    data class ToDeclineOrder(
        val orderId: String,
        val reasonList: List<ReasonModel>
    ) : GlobalNavAction()

    data class ToDeclineShipment(
        val shipmentKey: String,
        val reasonList: List<ReasonModel>
    ) : GlobalNavAction()

    data class ToCancelOrder(val orderId: String) :
        GlobalNavAction()

    data class ToPaymentWebView(
        val orderId: String,
        val url: String,
        val isExpress: Boolean
    ) : GlobalNavAction()

    data class ToFaqDialog(val args: FaqDialogArgs) :
        GlobalNavAction()

    data class ToUpdateDialog(val args: UpdateDialogArgs) :
        GlobalNavAction()

    data class ToErrorDialog(
        override val args: BottomDialogArgs,
        override val listener: BottomDialogListener? = null
    ) : GlobalNavAction(), BottomDialogProvider

    data class ToBottomMessageDialog(
        override val args: BottomDialogArgs,
        override val listener: BottomDialogListener? = null
    ) : GlobalNavAction(), BottomDialogProvider

    data class ToReviewGallery(val args: ReviewGalleryArgs) :
        GlobalNavAction()

    data class ToCreateReview(
        val superModelId: Int,
        val offerId: Int,
        val productImageUrl: String?,
        val productName: String
    ) : GlobalNavAction()

    /**
     * Although nested here, the interface does not extend GlobalNavAction. Only ToErrorDialog and
     * ToBottomMessageDialog implement it.
     */
    interface BottomDialogProvider {
        val args: BottomDialogArgs
        val listener: BottomDialogListener?
    }
}
