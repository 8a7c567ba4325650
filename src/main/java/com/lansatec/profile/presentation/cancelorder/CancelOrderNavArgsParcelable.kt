/*
 * Parcelable order id that converts into the navigation module's CancelOrderNavArgs.
 */
package com.lansatec.profile.presentation.cancelorder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import navigation.CancelOrderNavArgs

@Parcelize
data class CancelOrderNavArgsParcelable(val orderId: String) : Parcelable {
    /**
     * Builds new navigation args that carry the same order id.
     */
    fun toNavDirection() = CancelOrderNavArgs(orderId)
}
