/*
 * Shows a bottom sheet of sorting options and sends the chosen one back to the caller through the
 * fragment result API. The caller passes a SelectSortingDialogArgsParcelable under ARGS_KEY.
 * setupViews reads it, shows one of two button sets based on whether type is SECOND, and checks
 * the button for the current sorting. A tap on an option maps the view to a Sorting, posts the
 * result under REQUEST_KEY and dismisses the sheet.
 */
package com.lansatec.catalog.presentation.product.sorting

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import base.BaseBottomSheetDialogFragment
import com.lansatec.catalog.databinding.FlSelectSortingDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.extensions.viewbinding.viewBinding
import model.Sorting
import model.SortType
import res.R

class SelectSortingDialog :
    BaseBottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * The listener registers for REQUEST_KEY. RESULT_KEY holds the picked Sorting inside the
     * result bundle, and ARGS_KEY names the argument parcelable.
     */
    companion object {
        const val REQUEST_KEY = "REQUEST_PRODUCT_SORTING"
        const val RESULT_KEY = "RESULT_PRODUCT_SORTING"
        const val ARGS_KEY = "args"
    }

    private val binding: FlSelectSortingDialogBinding by viewBinding()
    /**
     * Both are filled only in setupViews. They stay null when no arguments were passed, so no
     * button is checked and every tap counts as a change.
     */
    private var sorting: Sorting? = null
    private var type: SortType? = null

    /**
     * All option buttons share onClick. Close dismisses without posting any result.
     */
    private fun bindClickListeners() = with(binding) {
        btnPopular.setOnClickListener(this@SelectSortingDialog)
        btnPriceAsc.setOnClickListener(this@SelectSortingDialog)
        btnPriceDesc.setOnClickListener(this@SelectSortingDialog)
        btnRating.setOnClickListener(this@SelectSortingDialog)
        btnCreatedAt.setOnClickListener(this@SelectSortingDialog)
        btnCreatedAt2.setOnClickListener(this@SelectSortingDialog)
        btnCreatedAtAsc.setOnClickListener(this@SelectSortingDialog)
        btnPriceAsc2.setOnClickListener(this@SelectSortingDialog)
        btnPriceDesc2.setOnClickListener(this@SelectSortingDialog)
        btnClose.setOnClickListener { dismiss() }
    }

    private fun setupViews() = with(binding) {
        // The argument is read twice, once per field. If it is missing, type stays null, which
        // counts as "not SECOND", so the first button set is shown.
        sorting = arguments?.let {
            BundleCompat.getParcelable(it, ARGS_KEY, SelectSortingDialogArgsParcelable::class.java)
        }?.sorting
        type = arguments?.let {
            BundleCompat.getParcelable(it, ARGS_KEY, SelectSortingDialogArgsParcelable::class.java)
        }?.type
        // For example, type SECOND shows the four "2"/Asc buttons and hides the other five. FIRST
        // or null does the opposite.
        btnCreatedAt2.isVisible = type == SortType.SECOND
        btnCreatedAtAsc.isVisible = type == SortType.SECOND
        btnPriceAsc2.isVisible = type == SortType.SECOND
        btnPriceDesc2.isVisible = type == SortType.SECOND
        btnPopular.isVisible = type != SortType.SECOND
        btnPriceAsc.isVisible = type != SortType.SECOND
        btnPriceDesc.isVisible = type != SortType.SECOND
        btnRating.isVisible = type != SortType.SECOND
        btnCreatedAt.isVisible = type != SortType.SECOND

        // At most one button ends up checked. A sorting from the hidden set leaves the visible
        // buttons all unchecked.
        btnPopular.isChecked = sorting == Sorting.POPULAR
        btnPriceAsc.isChecked = sorting == Sorting.PRICE_ASC
        btnPriceDesc.isChecked = sorting == Sorting.PRICE_DESC
        btnRating.isChecked = sorting == Sorting.RATING_DESC
        btnCreatedAt.isChecked = sorting == Sorting.CREATED_AT_DESC
        btnCreatedAt2.isChecked = sorting == Sorting.CREATED_AT_DESC_2
        btnCreatedAtAsc.isChecked = sorting == Sorting.CREATED_AT_ASC
        btnPriceAsc2.isChecked = sorting == Sorting.PRICE_ASC_2
        btnPriceDesc2.isChecked = sorting == Sorting.PRICE_DESC_2
    }

    override fun onClick(v: View) {
        val selected = when {
            v == binding.btnPopular -> Sorting.POPULAR
            v == binding.btnPriceAsc -> Sorting.PRICE_ASC
            v == binding.btnPriceDesc -> Sorting.PRICE_DESC
            v == binding.btnRating -> Sorting.RATING_DESC
            v == binding.btnCreatedAt -> Sorting.CREATED_AT_DESC
            v == binding.btnCreatedAt2 -> Sorting.CREATED_AT_DESC_2
            v == binding.btnCreatedAtAsc -> Sorting.CREATED_AT_ASC
            v == binding.btnPriceAsc2 -> Sorting.PRICE_ASC_2
            v == binding.btnPriceDesc2 -> Sorting.PRICE_DESC_2
            else -> sorting
        }
        // An empty result means the sorting was left unchanged.
        setFragmentResult(
            REQUEST_KEY,
            if (selected == sorting) bundleOf() else bundleOf(RESULT_KEY to selected)
        )
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.u1(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fl_select_sorting_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and view state use binding, so they can only be set once the view exists.
        bindClickListeners()
        setupViews()
    }
}
