/*
 * CouponDetailsDialog reads this from its arguments: resource ids for the tint colour and icon, an
 * optional description, and the coupon number it returns.
 */
package com.lansatec.profile.presentation.coupons.dialog

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class CouponDetailsArgsParcelable(
    @ColorRes val colorResId: Int,
    @DrawableRes val iconResId: Int,
    val description: String?,
    val couponNumber: String
) : Parcelable
