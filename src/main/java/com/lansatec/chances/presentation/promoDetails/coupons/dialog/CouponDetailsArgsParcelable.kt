/*
 * Holds the coupons to show as one Parcelable, so they can pass through saved-state arguments.
 */
package com.lansatec.chances.presentation.promoDetails.coupons.dialog

import android.os.Parcelable
import coupondetailsstate.CouponItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponDetailsArgsParcelable(val coupons: List<CouponItem>) : Parcelable
