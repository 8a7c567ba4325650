/*
 * Builds navigation directions for the screen where a new phone number is entered. The companion
 * Actions hands out NavDirections objects: most calls forward straight to NavDirectionsProvider or
 * one of two helpers. Only toUpdatePhone wraps its arguments in the local ToUpdatePhoneFragment.
 * That type packs its arguments into a Bundle under the key "args" whenever the navigation
 * controller reads them.
 */
package com.lansatec.profile.presentation.edit.phone.enter.newphone

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lansatec.auth.presentation.enter.phone.EnterPhoneArgsParcelable
import com.lansatec.profile.presentation.cancelorder.CancelOrderNavArgsParcelable
import com.lansatec.profile.presentation.edit.city.EditCityArgsParcelable
import com.lansatec.profile.presentation.edit.phone.request.code.RequestCodeArgsParcelable
import com.lansatec.profile.presentation.edit.phone.update.phone.UpdatePhoneArgsParcelable
import com.zaldanix.lapy.R
import java.io.Serializable
import navgraph.NavDirectionsProvider
import navhelper.DeepLinkActionHelper
import navhelper.NavActionHelper

/**
 * The private constructor means the class is used only through its nested type and companion and
 * is never instantiated.
 */
class EnterNewPhoneFragmentDirections private constructor() {
    /**
     * As a data class, two directions holding equal args compare equal. Every read of arguments
     * builds a new Bundle rather than returning a cached one.
     */
    data class ToUpdatePhoneFragment(
        val args: UpdatePhoneArgsParcelable
    ) : NavDirections {
        override val actionId: Int = R.id.toUpdatePhoneFragment

        /**
         * The casts below are guarded at run time by the isAssignableFrom checks, so the
         * compiler's cast warning is silenced.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen at run time from the argument class's supertypes. A
                // Parcelable class goes in with putParcelable and a Serializable one with
                // putSerializable. Any other class makes every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(UpdatePhoneArgsParcelable::class.java)) {
                    result.putParcelable("args", this.args as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UpdatePhoneArgsParcelable::class.java)) {
                    result.putSerializable("args", this.args as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        UpdatePhoneArgsParcelable::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object Actions {
        public fun toStartScreen(): NavDirections = NavDirectionsProvider.toStartScreen()

        public fun toCancelOrder(args: CancelOrderNavArgsParcelable): NavDirections =
            NavDirectionsProvider.toCancelOrder(args)

        public fun toRequestCode(args: RequestCodeArgsParcelable): NavDirections =
            NavDirectionsProvider.toRequestCode(args)

        public fun toEditPhoneDone(): NavDirections = NavDirectionsProvider.toEditPhoneDone()

        public fun toEnterCode(): NavDirections = NavDirectionsProvider.toEnterCode()

        public fun toEnterPhoneDialog(): NavDirections = NavDirectionsProvider.toEnterPhoneDialog()

        public fun toEnterPhone(args: EnterPhoneArgsParcelable): NavDirections =
            NavDirectionsProvider.toEnterPhone(args)

        /**
         * toActionId and toNamedDestination hand the shared NavDirectionsProvider to a helper,
         * together with an action id (default 0) or a nullable deep link, and return whatever that
         * helper builds.
         */
        public fun toActionId(actionId: Int = 0): NavDirections =
            NavActionHelper.toActionId(NavDirectionsProvider, actionId)

        public fun toSuccess(): NavDirections = NavDirectionsProvider.toSuccess()

        public fun toEditCity(args: EditCityArgsParcelable): NavDirections =
            NavDirectionsProvider.toEditCity(args)

        public fun toNamedDestination(deepLink: String?): NavDirections =
            DeepLinkActionHelper.toNamedDestination(NavDirectionsProvider, deepLink)

        /**
         * This is the only action built in this class rather than by NavDirectionsProvider.
         */
        public fun toUpdatePhone(args: UpdatePhoneArgsParcelable): NavDirections =
            ToUpdatePhoneFragment(args)
    }
}
