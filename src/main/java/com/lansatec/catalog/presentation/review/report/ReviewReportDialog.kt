/*
 * Shows a bottom sheet asking the user to confirm reporting a review. The review id comes from the
 * arguments under REVIEW_ID_KEY and is read only when the confirm button is pressed. Confirming
 * sends that id as a fragment result under REQUEST_KEY and RESULT_KEY, then closes the sheet.
 * Tapping the background closes it without sending any result.
 */
package com.lansatec.catalog.presentation.review.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lansatec.catalog.R
import com.lansatec.catalog.databinding.FlReviewReportConfirmationDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding

internal class ReviewReportDialog : BottomSheetDialogFragment() {

    private val binding: FlReviewReportConfirmationDialogBinding by viewBinding()

    /**
     * requireArguments throws if the dialog was created without arguments, and getInt returns 0
     * when the key is missing.
     */
    private val reviewId: Int by lazy {
        requireArguments().getInt(REVIEW_ID_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fl_review_report_confirmation_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.apply {
            btnRejectReview.setOnClickListener {
                // The id is published before dismiss, so a listener on REQUEST_KEY receives it as
                // an Int under RESULT_KEY.
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(
                        RESULT_KEY to reviewId
                    )
                )
                dismiss()
            }
            // This closes the sheet without setting a result, so the caller treats it as no
            // report.
            sivRejectBackground.setOnClickListener { dismiss() }
        }
    }

    companion object {

        const val REQUEST_KEY = "CONFIRM_REVIEW_REPORT_REQUEST_KEY"
        const val RESULT_KEY = "CONFIRM_REVIEW_REPORT_RESULT_KEY"

        const val REVIEW_ID_KEY = "reviewId"
    }
}
