/*
 * Shows a bottom sheet about paying for an order, with a close button that dismisses it. A Boolean
 * argument stored under "args" picks either the express or the standard texts for the title and
 * two lines. The layout is inflated in onCreateView, and onViewCreated fills it through the view
 * binding once the view exists.
 */
package com.lansatec.cart.presentation.order.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseBottomSheetDialogFragment
import cart.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import databinding.FlOrderPayInfoDialogBinding
import resources.R as ResourcesR

@AndroidEntryPoint
class OrderPayInfoDialog : BaseBottomSheetDialogFragment() {

    private val binding: FlOrderPayInfoDialogBinding by viewBinding()
    /**
     * Lazy, so the arguments are read on first use, after the fragment is attached.
     * requireArguments throws if no arguments were set, and a missing key reads as false, which
     * gives the standard texts.
     */
    private val isExpress: Boolean by lazy { requireArguments().getBoolean(ARGS_KEY) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class returns a dialog that is not a
        // BottomSheetDialog.
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.u1(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fl_order_pay_info_dialog, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            if (isExpress) {
                txtTitle.text = getString(ResourcesR.string.order_pay_info_express_title)
                txtFirstLine.text = getString(ResourcesR.string.order_pay_info_express_first_line)
                txtSecondLine.text = getString(ResourcesR.string.order_pay_info_express_second_line)
            } else {
                txtTitle.text = getString(ResourcesR.string.order_pay_info_title)
                txtFirstLine.text = getString(ResourcesR.string.order_pay_info_first_line)
                txtSecondLine.text = getString(ResourcesR.string.order_pay_info_second_line)
            }
            btnClose.setOnClickListener { dismiss() }
        }
    }

    companion object {
        private const val ARGS_KEY = "args"
    }
}
