/*
 * Carries the update dialog's optional texts, image URL and store URLs, plus its cancelability, as
 * a Parcelable.
 */
package com.lansatec.notification.update.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateAppDialogArgsParcelable(
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val playMarketUrl: String?,
    val appGalleryUrl: String?,
    val isCancelable: Boolean
): Parcelable
