/*
 * Dialog arguments. type defaults to FIRST, so only an explicit SECOND switches the button set.
 */
package com.lansatec.catalog.presentation.product.sorting

import android.os.Parcelable
import model.Sorting
import model.SortType
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectSortingDialogArgsParcelable(
    val sorting: Sorting?,
    val type: SortType = SortType.FIRST
) : Parcelable
