/*
 * Supplies the navigation actions the payment web view screen can trigger. Every factory except
 * one forwards to NavDirectionsProvider or to a helper that is passed NavDirectionsProvider. The
 * order screen action is built locally as ToOrderFragment, which packs its argument into a Bundle
 * when navigation reads it. The private constructor leaves the companion object as the only entry
 * point.
 */
package com.lansatec.payment.android.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansatec.auth.presentation.enter.phone.EnterPhoneArgsParcelable
import com.lansatec.cart.presentation.order.args.OrderFragmentArgsParcelable
import com.lansatec.profile.presentation.cancelorder.CancelOrderNavArgsParcelable
import com.lansatec.profile.presentation.edit.city.EditCityArgsParcelable
import com.lansatec.profile.presentation.edit.phone.request.code.RequestCodeArgsParcelable
import com.zaldanix.lapy.R
import java.io.Serializable
import qe.DeepLinkActionHelper
import qe.NavActionHelper
import rf0.NavDirectionsProvider

class PaymentWebViewFragmentDirections private constructor() {

    companion object {
        fun toNextStep(): NavDirections = NavDirectionsProvider.toNextStep()

        fun toCancelOrder(
            args: CancelOrderNavArgsParcelable
        ): NavDirections = NavDirectionsProvider.toCancelOrder(args)

        fun toRequestCode(
            args: RequestCodeArgsParcelable
        ): NavDirections = NavDirectionsProvider.toRequestCode(args)

        fun toBackStack(): NavDirections = NavDirectionsProvider.toBackStack()

        fun toMainScreen(): NavDirections = NavDirectionsProvider.toMainScreen()

        fun toSupportScreen(): NavDirections = NavDirectionsProvider.toSupportScreen()

        fun toEnterPhone(
            args: EnterPhoneArgsParcelable
        ): NavDirections = NavDirectionsProvider.toEnterPhone(
            args
        )

        /**
         * The default actionId of 0 is passed to NavActionHelper unchanged, so callers that omit
         * it all get the same result.
         */
        fun toActionById(
            actionId: Int = 0
        ): NavDirections = NavActionHelper.actionById(
            NavDirectionsProvider,
            actionId
        )

        fun toCloseFlow(): NavDirections = NavDirectionsProvider.toCloseFlow()

        /**
         * The nullable deep link string is handed to DeepLinkActionHelper as is, with no check
         * here.
         */
        fun toDeepLink(
            deepLink: String?
        ): NavDirections = DeepLinkActionHelper.deepLinkAction(NavDirectionsProvider, deepLink)

        /**
         * This is the only action built in this class rather than taken from
         * NavDirectionsProvider.
         */
        fun toOrderFragment(
            args: OrderFragmentArgsParcelable
        ): NavDirections = ToOrderFragment(
            args
        )

        fun toEditCity(
            args: EditCityArgsParcelable
        ): NavDirections = NavDirectionsProvider.toEditCity(args)
    }

    data class ToOrderFragment(val args: OrderFragmentArgsParcelable) : NavDirections {
        /**
         * The destination id comes from the generated R class, so it must match an action declared
         * in the navigation graph.
         */
        override val actionId: Int = R.id.toOrderFragment

        /**
         * A new Bundle is built on every read of this property, so any exception below surfaces
         * during navigation, not at construction.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The argument is stored according to the interface its type implements
                if (Parcelable::class.java.isAssignableFrom(OrderFragmentArgsParcelable::class.java)) {
                    putParcelable("args", this@ToOrderFragment.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderFragmentArgsParcelable::class.java)) {
                    putSerializable("args", this@ToOrderFragment.args as Serializable)
                } else {
                    // Reached only if the argument class implements neither interface, failing
                    // each navigation attempt.
                    throw UnsupportedOperationException(
                        OrderFragmentArgsParcelable::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
    }
}
