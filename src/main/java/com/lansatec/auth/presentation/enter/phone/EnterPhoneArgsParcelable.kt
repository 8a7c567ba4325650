/*
 * Carries the optional auth direction handed to the phone-entry screen as a parcelable argument.
 */
package com.lansatec.auth.presentation.enter.phone

import android.os.Parcelable
import authdirection.AuthDirection
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnterPhoneArgsParcelable(
    val authDirection: AuthDirection? = null
) : Parcelable
