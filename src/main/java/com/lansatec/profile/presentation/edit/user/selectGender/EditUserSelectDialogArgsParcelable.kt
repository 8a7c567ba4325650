/*
 * Holds the gender chosen before, or null, so the dialog can disable that option.
 */
package com.lansatec.profile.presentation.edit.user.selectGender

import android.os.Parcelable
import gender.Gender
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditUserSelectDialogArgsParcelable(
    val previousGender: Gender?
) : Parcelable
