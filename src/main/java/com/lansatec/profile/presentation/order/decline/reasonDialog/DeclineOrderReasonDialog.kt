/*
 * Shows decline reasons as a bottom sheet list and reports the chosen one through the fragment
 * result API. Once the view exists, the reasons from "args" become reason and divider items. The
 * adapter then calls onReasonSelected, which posts the choice and closes the sheet.
 */
package com.lansatec.profile.presentation.order.decline.reasonDialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lansatec.android.utils.recyclerView.LifecycleAwareLazyAdapter
import com.lansatec.profile.R
import com.lansatec.profile.databinding.FlDeclineOrderReasonDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import decline.toModel
import decline.toReason
import listener.DeclineReasonListener
import reason.DeclineReason

internal class DeclineOrderReasonDialog : BottomSheetDialogFragment(R.layout.fl_decline_order_reason_dialog),
    DeclineReasonListener {
    private val binding by viewBinding(FlDeclineOrderReasonDialogBinding::class)
    private val adapter by LifecycleAwareLazyAdapter(this) { DeclineOrderReasonAdapter(this) }
    /**
     * This is read lazily on first use, and a missing "args" entry yields null, which leaves the
     * list empty.
     */
    private val args by lazy {
        requireArguments().getParcelable<DeclineOrderReasonArgsParcelable>(
            "args"
        )
    }

    private fun setupList() {
        binding.recyclerView.adapter = adapter
        adapter.setItems(buildItems())
    }

    internal fun buildItems(): List<DeclineOrderReasonItem> = mutableListOf<DeclineOrderReasonItem>().apply {
        args?.reasons?.forEachIndexed { index, reason ->
            add(DeclineOrderReasonItem.Reason(reason.toReason()))
            // A single reason is shown without a divider
            if (index != args?.reasons?.lastIndex) {
                add(DeclineOrderReasonItem.Divider)
            }
        }
    }

    internal companion object {
        const val REQUEST_KEY = "DECLINE_ORDER_REQUEST_KEY"
        const val RESULT_KEY = "DECLINE_ORDER_RESULT_KEY"
    }

    /**
     * A listener must register on REQUEST_KEY and read RESULT_KEY, where the reason arrives
     * converted back to its model form.
     */
    override fun onReasonSelected(reason: DeclineReason) {
        val result = bundleOf(
            RESULT_KEY to reason.toModel()
        )
        setFragmentResult(
            requestKey = REQUEST_KEY,
            result = result
        )
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }
}
