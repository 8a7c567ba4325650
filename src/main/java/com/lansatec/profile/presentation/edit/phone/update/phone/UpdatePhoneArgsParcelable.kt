/*
 * Bundles the phone, its display form, a cooldown and an optional test code so they can be passed
 * as screen arguments.
 */
package com.lansatec.profile.presentation.edit.phone.update.phone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdatePhoneArgsParcelable(
    val phone: String,
    val formattedPhone: String,
    val cooldown: Int,
    val testCode: String?
) : Parcelable
