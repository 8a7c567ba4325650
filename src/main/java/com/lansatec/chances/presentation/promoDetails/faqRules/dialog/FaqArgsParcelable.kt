/*
 * Carries the FAQ question-to-answer map inside the dialog's arguments bundle.
 */
package com.lansatec.chances.presentation.promoDetails.faqRules.dialog

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class FaqArgsParcelable(
    val faqMap: Map<String, String>
): Parcelable
