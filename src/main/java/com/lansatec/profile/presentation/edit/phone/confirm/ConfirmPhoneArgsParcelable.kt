/*
 * Parcelable navigation arguments for confirming a phone number.
 */
package com.lansatec.profile.presentation.edit.phone.confirm

import android.os.Parcelable
import com.lansatec.edit.phone.confirm.ConfirmArgs
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmPhoneArgsParcelable(
    val phone: String,
    val cooldown: Int,
    val testCode: String?
) : Parcelable {
    /**
     * Maps field for field into ConfirmArgs, which the interactor factory receives.
     */
    fun toConfirmArgs(): ConfirmArgs {
        return ConfirmArgs(phone, cooldown, testCode)
    }
}
