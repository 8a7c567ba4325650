/*
 * Shows a bottom sheet where the user picks one or more reasons for reporting a review, then sends
 * the picks back to the caller as a fragment result. The review id and the reason list both come
 * from one parcelable stored under ARGS_KEY. Each tap toggles a reason in a state flow. A
 * coroutine collecting that flow redraws the list with checked states and enables submit only
 * while something is selected. Submit sends the chosen reason codes and the review id under
 * REQUEST_KEY, then dismisses.
 */
package com.lansatec.catalog.presentation.review.report.selectReason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.lansatec.android.utils.recyclerView.LifecycleAwareLazyAdapter
import com.lansatec.catalog.databinding.FlSelectReportReasonDialogBinding
import com.lansatec.catalog.presentation.review.report.selectReason.adapter.SelectReportReasonAdapter
import com.lansatec.catalog.R
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import com.lansatec.catalog.presentation.review.report.selectReason.adapter.ReasonItem
import com.lansatec.catalog.presentation.review.report.selectReason.adapter.ReasonItemDecoration
import reasonresult.ReasonSelectionResult
import reasondata.ReasonMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import reviewreason.ReviewReason

class ReviewSelectReportReasonDialog : BaseBottomSheetDialogFragment() {

    private val binding by viewBinding<FlSelectReportReasonDialogBinding>()
    /**
     * Read lazily on first use, so a missing argument fails only then, with
     * IllegalArgumentException instead of null.
     */
    private val reviewId: Int by lazy {
        BundleCompat.getParcelable(
            requireArguments(),
            ARGS_KEY,
            ReviewSelectReportReasonArgsParcelable::class.java
        )?.reviewId ?: throw IllegalArgumentException(
            "Required value was null."
        )
    }
    private val reasons: List<ReviewReason> by lazy {
        BundleCompat.getParcelable(
            requireArguments(),
            ARGS_KEY,
            ReviewSelectReportReasonArgsParcelable::class.java
        )?.reasons?.map {
            ReasonMapper.map(it)
        } ?: throw IllegalArgumentException(
            "Required value was null."
        )
    }

    /**
     * Keeps the selection in tap order and starts empty, so submit begins disabled.
     */
    private val selectedReasons = MutableStateFlow<List<ReviewReason>>(emptyList())

    private val adapter by LifecycleAwareLazyAdapter {
        SelectReportReasonAdapter { reason ->
            // Toggle the tapped reason in the current selection
            val oldList = selectedReasons.value
            // The list is copied rather than changed in place, because the state flow skips a
            // value equal to its current one and would not redraw.
            val newList = oldList.toMutableList()
            // Example: with [A] selected, tapping A gives [] and tapping B gives [A, B].
            if (newList.contains(reason)) {
                newList.remove(reason)
            } else {
                newList.add(reason)
            }
            lifecycleScope.launch {
                selectedReasons.emit(newList)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fl_select_report_reason_dialog,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ReasonItemDecoration(requireContext()))
        binding.submitButton.setOnClickListener(::submitSelection)
        binding.submitButton.isEnabled = selectedReasons.value.isNotEmpty()

        lifecycleScope.launch {
            selectedReasons
                .onStart {
                    // Draws every reason unchecked before the first value arrives; the flow's
                    // current value then redraws at once through onEach.
                    adapter.submitList(reasons.map { ReasonItem(it, false) })
                }
                .onEach { selectedItems ->
                    binding.submitButton.isEnabled = selectedItems.isNotEmpty()
                    adapter.submitList(
                        reasons.map {
                            // The checked flag comes from contains, so it depends on ReviewReason
                            // equality matching the mapped instances in reasons.
                            ReasonItem(
                                it,
                                selectedItems.contains(it)
                            )
                        }
                    )
                }
                .collect()
        }
    }

    private fun submitSelection(view: View) {
        val reasonSelectionResult = ReasonSelectionResult(
            selectedReasons.value.map {
                // Only each reason's code is returned, not the whole reason.
                it.info.code
            },
            reviewId
        )
        // The caller must listen on REQUEST_KEY and read RESULT_KEY; the dialog closes right after
        // posting.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to reasonSelectionResult))
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "REVIEW_REPORT_REASON_REQUEST_KEY"
        const val RESULT_KEY = "REVIEW_REPORT_REASON_RESULT_KEY"
        const val ARGS_KEY = "args"
    }
}
