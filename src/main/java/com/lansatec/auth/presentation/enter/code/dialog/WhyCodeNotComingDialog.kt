/*
 * Shows a bottom-sheet dialog with a title, four reasons why a code may not arrive, and a close
 * button. onCreateView inflates the layout by hand. onViewCreated then creates the adapter,
 * attaches it and a spacing decoration to the recycler, fills the list and wires the close button.
 * The spacing provider is asked for each item position and takes its offsets from design
 * dimensions.
 */
package com.lansatec.auth.presentation.enter.code.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import auth.R
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import databinding.DialogWhyCodeNotComingBinding
import decoration.SpacingItemDecoration
import decoration.isSpaced
import whycode.WhyCodeAdapter
import whycode.WhyCodeItem

class WhyCodeNotComingDialog : BaseBottomSheetDialogFragment() {

    private val binding: DialogWhyCodeNotComingBinding by viewBinding(DialogWhyCodeNotComingBinding::class)
    /**
     * This is set only in onViewCreated, so reading it earlier throws.
     */
    private lateinit var adapter: WhyCodeAdapter

    // First item gets its own offset, items the adapter marks get none
    private val spacingProvider = SpacingItemDecoration.SpacingProvider { parent, position, _ ->
        when {
            position == 0 -> {
                parent.resources.getDimensionPixelSize(design.R.dimen.first_item_spacing)
            }

            // With no adapter attached, the safe call gives null, which is not equal to true, so
            // the item falls through to the default spacing.
            parent.adapter?.isSpaced(position) == true -> {
                0
            }

            else -> {
                parent.resources.getDimensionPixelSize(design.R.dimen.item_spacing)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null root with attachToRoot false returns the view without attaching it.
        return inflater.inflate(R.layout.dialog_why_code_not_coming, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = WhyCodeAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(spacingProvider = spacingProvider)
        )
        // Title comes first, so it is the item that gets the first-item spacing at position 0.
        adapter.setItems(listOf(
            WhyCodeItem.Title,
            WhyCodeItem.Reason(R.string.why_code_not_coming_reason_1),
            WhyCodeItem.Reason(R.string.why_code_not_coming_reason_2),
            WhyCodeItem.Reason(R.string.why_code_not_coming_reason_3),
            WhyCodeItem.Reason(R.string.why_code_not_coming_reason_4)
        ))
        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
}
