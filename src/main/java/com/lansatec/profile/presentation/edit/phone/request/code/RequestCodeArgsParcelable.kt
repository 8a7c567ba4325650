/*
 * Carries the full and the masked phone number as a Parcelable navigation argument.
 */
package com.lansatec.profile.presentation.edit.phone.request.code

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestCodeArgsParcelable(val phone: String, val phoneMasked: String) :
    Parcelable
