/*
 * Shows a coupon's details in a bottom sheet and hands its number back to whoever opened it. The
 * caller must put a CouponDetailsArgsParcelable under ARGS_KEY in the arguments. onViewCreated
 * reads it, fills the views, then wires the click. Tapping the number sends a fragment result and
 * dismisses the sheet.
 */
package com.lansatec.profile.presentation.coupons.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.fragment.app.setFragmentResult
import com.lansatec.profile.databinding.FlProfileCouponDetailsDialogBinding
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.ViewBindingDelegate
import couponresult.CouponDetailsResult
import extensions.resolveColor

class CouponDetailsDialog : BaseBottomSheetDialogFragment() {

    private val binding: FlProfileCouponDetailsDialogBinding by ViewBindingDelegate(
        this,
        FlProfileCouponDetailsDialogBinding::class
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null root the view is not attached here, because the fragment framework attaches
        // the returned view itself.
        return inflater.inflate(
            com.lansatec.profile.R.layout.fl_profile_coupon_details_dialog,
            null,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments stop the dialog with an IllegalStateException rather than showing
        // blank views.
        val args = requireArguments()
            .getParcelable<CouponDetailsArgsParcelable>(ARGS_KEY)
            ?: error("The args must be provided")
        bindContent(args)
        bindClickListener(args)
    }

    private fun bindContent(args: CouponDetailsArgsParcelable) {
        // The resource id is turned into a colour value and applied as a single-state background
        // tint.
        binding.colorView.backgroundTintList =
            ColorStateList.valueOf(requireContext().resolveColor(args.colorResId))
        binding.iconView.setImageResource(args.iconResId)
        // A null description leaves the text empty.
        binding.descriptionView.text = args.description
        binding.couponNumberView.text = args.couponNumber
    }

    private fun bindClickListener(args: CouponDetailsArgsParcelable) {
        // The lambda captures args, so the result always carries this dialog's own number.
        binding.couponNumberView.setOnClickListener { view ->
            sendResultAndDismiss(args, view)
        }
    }

    // Hands the coupon number back to the caller and closes the dialog
    private fun sendResultAndDismiss(args: CouponDetailsArgsParcelable, view: View) {
        CouponDetailsResult.Builder().apply {
            setCouponNumber(args.couponNumber)
        }.let {
            // A listener needs this exact request key to receive the number, and the result is set
            // before dismiss.
            setFragmentResult("COUPON_DETAILS_REQUEST_KEY", it.bundle)
            dismiss()
        }
    }

    companion object {
        @Deprecated("TODO")
        internal const val ARGS_KEY = "args"
    }
}
