/*
 * Wraps a list of products in a Parcelable so it can travel in a Bundle as screen arguments.
 */
package com.lansatec.profile.presentation.order.reorder

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.zaldanix.lapy.models.Product

@Parcelize
data class ReOrderErrorListArgsParcelable(
    val products: List<Product>
) : Parcelable
