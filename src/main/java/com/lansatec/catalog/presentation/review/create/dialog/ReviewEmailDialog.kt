/*
 * Shows a bottom sheet with the review email layout, whose close button navigates back through the
 * injected router. Right after the dialog is created, its behavior gets u1(true). Listeners are
 * attached once the view exists.
 */
package com.lansatec.catalog.presentation.review.create.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import catalog.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import databinding.FlReviewEmailDialogBinding
import navigation.Router
import sheet.BaseBottomSheetDialogFragment
import javax.inject.Inject

@AndroidEntryPoint
class ReviewEmailDialog : BaseBottomSheetDialogFragment() {

    private val binding by viewBinding<FlReviewEmailDialogBinding>()

    @Inject
    lateinit var router: Router

    /**
     * The cast throws ClassCastException if super returns anything other than a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.u1(true)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fl_review_email_dialog, container, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupListeners()
    }

    private fun setupListeners() {
        // Closing goes through router.back() rather than through the dialog's own dismiss.
        binding.closeButton.setOnClickListener { router.back() }
    }

}
