/*
 * Carries a selection's id and code, together with its parent promotion's id and code, as one
 * Parcelable navigation argument.
 */
package com.lansatec.android.promotions.presentation.selection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectionDetailsNavArgsParcelable(
    val selectionId: String,
    val selectionCode: String,
    val parentPromoId: String,
    val parentPromoCode: String
) : Parcelable
