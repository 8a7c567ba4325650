/*
 * Packs an order id and its list of decline reasons into one Parcelable value that can travel in a
 * Bundle.
 */
package com.lansatec.profile.presentation.order.decline.args

import android.os.Parcelable
import decline.DeclineReasonModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeclineOrderArgsParcelable(
    val orderId: String,
    val reasonList: List<DeclineReasonModel>
) : Parcelable
