/*
 * Parcelable gallery arguments, an image list and a selected index, convertible into domain
 * GalleryArgs.
 */
package com.lansatec.catalog.presentation.gallery

import android.os.Parcelable
import galleryargs.GalleryArgs
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleryArgsParcelable(
    val images: List<String>,
    val selectedPhotoIndex: Int
) : Parcelable {

    fun toDomainArgs() = GalleryArgs(images, selectedPhotoIndex)
}
