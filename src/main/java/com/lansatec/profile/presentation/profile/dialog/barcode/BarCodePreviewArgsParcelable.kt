/*
 * Bundles a card number and a barcode string as Parcelable dialog arguments.
 */
package com.lansatec.profile.presentation.profile.dialog.barcode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BarCodePreviewArgsParcelable(val cardNumber: String, val barcode: String) : Parcelable
