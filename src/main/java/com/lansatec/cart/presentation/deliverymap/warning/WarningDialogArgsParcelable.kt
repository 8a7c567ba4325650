/*
 * Wraps the WarningType that selects which title and message the warning dialog shows.
 */
package com.lansatec.cart.presentation.deliverymap.warning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.WarningType

@Parcelize
internal data class WarningDialogArgsParcelable(val type: WarningType) : Parcelable
