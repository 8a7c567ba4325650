/*
 * Wraps a single string so it can travel as a Parcelable argument.
 */
package com.lansatec.catalog.presentation.brand.info

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BrandInfoDialogArgsParcelable(
    val elements: String
) : Parcelable
