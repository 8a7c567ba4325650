/*
 * Parcelable argument that carries a detailed terms external id.
 */
package com.lansatec.cart.presentation.cart.detailed.terms

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class DetailedTermsArgsParcelable(
    val externalId: String,
) : Parcelable
