/*
 * Carries the navigation type that BlockingErrorFragment reads from its arguments bundle.
 */
package com.lansatec.errors.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nx.ErrorScreen.NavType

@Parcelize
internal data class ErrorFragmentArgsParcelable(
  val navType: NavType
) : Parcelable
