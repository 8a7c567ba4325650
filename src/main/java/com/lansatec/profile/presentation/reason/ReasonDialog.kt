/*
 * Bottom sheet that lets the user pick one of seven fixed reasons and returns the choice to
 * whoever opened it through the fragment result API. The list adapter calls back into this dialog,
 * which acts as its ReasonSelectListener. The dialog then publishes the chosen reason's enum name
 * under REQUEST_KEY and RESULT_KEY and closes itself, and any listener registered for REQUEST_KEY
 * receives it.
 */
package com.lansatec.profile.presentation.reason

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.core.content.ContextCompat
import com.lansatec.profile.databinding.DialogReasonBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import decoration.DividerDecoration
import profile.R
import reasondomain.ReasonType
import reasonlist.ReasonAdapter
import reasonlist.ReasonItem
import reasonlist.ReasonSelectListener
import theme.R as ThemeR

class ReasonDialog : BottomSheetDialogFragment(), ReasonSelectListener {

    val binding by viewBinding<DialogReasonBinding>()
    /**
     * Assigned in onViewCreated, so it has no value before the view exists.
     */
    lateinit var adapter: ReasonAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply { behavior.u1(true) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }

        adapter = ReasonAdapter(this)
        binding.reasonList.adapter = adapter
        binding.reasonList.n(
            DividerDecoration(
                context,
                ContextCompat.getColor(requireContext(), ThemeR.color.divider),
                false
            )
        )
        // The list is fixed here and always appears in this order, with each row tied to exactly
        // one ReasonType.
        adapter.setItems(
            listOf(
                ReasonItem(ReasonType.FOUND_CHEAPER),
                ReasonItem(ReasonType.WANT_CHANGE),
                ReasonItem(ReasonType.CHANGE_MIND),
                ReasonItem(ReasonType.PROMO_ISSUE),
                ReasonItem(ReasonType.LONG_PROCESSING),
                ReasonItem(ReasonType.FOUND_CHEAPER_WITH_DELIVERY),
                ReasonItem(ReasonType.OTHER)
            )
        )
    }

    override fun onReasonSelected(reason: ReasonType) {
        // Only the enum name string goes into the bundle, under RESULT_KEY. A receiver can turn it
        // back with ReasonType.valueOf, for example "OTHER" becomes ReasonType.OTHER.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to reason.name))
        dismiss()
    }

    companion object {
        /**
         * The receiving side must use these same keys, or it never sees the selection.
         */
        const val REQUEST_KEY = "REQUEST_SELECT_REASON"
        const val RESULT_KEY = "RESULT_REASON"
    }
}
