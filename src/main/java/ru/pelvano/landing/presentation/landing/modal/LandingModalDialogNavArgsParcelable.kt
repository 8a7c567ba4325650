/*
 * Bundles a uid and a step form type as Parcelable arguments for the landing modal dialog.
 */
package ru.pelvano.landing.presentation.landing.modal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import stepform.StepFormType

@Parcelize
data class LandingModalDialogNavArgsParcelable(
    val uid: String,
    val stepFormType: StepFormType
) : Parcelable
