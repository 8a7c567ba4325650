/*
 * Wraps the decline reasons in a Parcelable, which the reason dialog reads from its arguments
 * under the key "args".
 */
package com.lansatec.profile.presentation.order.decline.reasonDialog

import android.os.Parcelable
import decline.DeclineReasonModel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class DeclineOrderReasonArgsParcelable(
    val reasons: List<DeclineReasonModel>,
) : Parcelable
