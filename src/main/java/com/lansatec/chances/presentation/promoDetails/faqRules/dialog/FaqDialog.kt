/*
 * Shows FAQ entries in a bottom sheet. The question-to-answer map arrives as a parcelable in the
 * fragment arguments. In onViewCreated it becomes list items for the adapter, and the close button
 * dismisses the sheet.
 */
package com.lansatec.chances.presentation.promoDetails.faqRules.dialog

import adapter.FaqAdapter
import adapter.FaqItem

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import bottomsheet.BaseBottomSheetDialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialog

import dagger.hilt.android.AndroidEntryPoint

import databinding.FlFaqDialogBinding

import res.R

@AndroidEntryPoint
class FaqDialog: BaseBottomSheetDialogFragment() {
    private val binding: FlFaqDialogBinding by xx0.b_2(this, FlFaqDialogBinding::class)

    private val adapter: FaqAdapter by lazy(::FaqAdapter)

    /**
     * Null when nothing of this type is stored under ARGS_KEY, and the dialog then shows an empty
     * list. requireArguments throws if the fragment has no arguments bundle at all.
     */
    private val args: FaqArgsParcelable? by lazy {
        val bundle = requireArguments()
        // The typed getParcelable overload is only available from API 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(ARGS_KEY, FaqArgsParcelable::class.java)
        } else {
            bundle.getParcelable(ARGS_KEY) as? FaqArgsParcelable
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.u1(true)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fl_faq_dialog,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Items follow the map's iteration order; each key becomes a question and its value the
        // answer.
        val models = args?.faqMap?.entries
            ?.map { FaqItem(question = it.key, answer = it.value) } ?: emptyList()

        binding.list.adapter = adapter
        adapter.setItems(models)

        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private companion object {
        /**
         * Bundle key under which args looks for the parcelable.
         */
        const val ARGS_KEY = "args"
    }
}
