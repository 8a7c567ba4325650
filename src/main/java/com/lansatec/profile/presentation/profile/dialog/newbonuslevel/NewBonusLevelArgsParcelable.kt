/*
 * Parcelable argument holding the new bonus level that NewBonusLevelDialog reads from its "args"
 * bundle entry.
 */
package com.lansatec.profile.presentation.profile.dialog.newbonuslevel

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class NewBonusLevelArgsParcelable(
    val newLevel: Int
) : Parcelable
