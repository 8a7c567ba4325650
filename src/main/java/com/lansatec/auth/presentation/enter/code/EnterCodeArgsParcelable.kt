/*
 * Carries a phone number with its formatted form, a new-user flag, a cooldown, an optional error,
 * a test code and an auth direction as one parcelable value.
 */
package com.lansatec.auth.presentation.enter.code

import android.os.Parcelable
import direction.AuthDirection
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnterCodeArgsParcelable(
    val phone: String,
    val formattedPhone: String,
    val isNewUser: Boolean,
    val cooldown: Int,
    val error: String?,
    val testCode: String? = null,
    val authDirection: AuthDirection? = null,
) : Parcelable
