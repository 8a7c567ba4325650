/*
 * Shows a bottom sheet that lists the four review sortings and marks the one passed in the
 * arguments as selected. The caller puts a SelectReviewSortingArgsParcelable under ARGS_KEY, and
 * the dialog reads it lazily the first time the rows are built. Tapping a row sends the tapped
 * item back through the fragment result API under REQUEST_KEY and RESULT_KEY, then closes the
 * sheet. Tapping the background only closes it, so no result is sent. The rows are filled in
 * onViewCreated, because the binding needs the view to exist.
 */
package com.lansatec.catalog.presentation.review.list.sorting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lansatec.android.utils.recyclerView.LifecycleAwareLazyAdapter
import com.lansatec.catalog.R
import com.lansatec.catalog.databinding.FlSelectReviewSortingDialogBinding
import com.lansatec.catalog.presentation.review.list.sorting.adapter.SelectReviewSortingAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import domain.ReviewSorting

@AndroidEntryPoint
internal class SelectReviewSortingDialog : BottomSheetDialogFragment() {

    private val binding: FlSelectReviewSortingDialogBinding by viewBinding()

    /**
     * Built on first use and tied to this fragment's lifecycle. The callback puts whatever item
     * the adapter passes into the result bundle under RESULT_KEY, then closes the dialog.
     */
    private val adapter: SelectReviewSortingAdapter by LifecycleAwareLazyAdapter(this) {
        SelectReviewSortingAdapter { item ->
            setFragmentResult(
                REQUEST_KEY,
                bundleOf(RESULT_KEY to item)
            )
            dismiss()
        }
    }

    /**
     * This is null when there are no arguments or no entry under ARGS_KEY, and then no row is
     * marked selected. Being lazy, the arguments are read only once.
     */
    private val selectedSorting: ReviewSorting? by lazy {
        arguments?.getParcelable<SelectReviewSortingArgsParcelable>(ARGS_KEY)?.sorting
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated here so that the binding delegate used later in onViewCreated has
        // a view to bind.
        return inflater.inflate(R.layout.fl_select_review_sorting_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the view exists, because setupSortingItems reaches the RecyclerView
        // through the binding.
        setupSortingItems()
        setupClickListeners()
    }

    private fun setupSortingItems() {
        binding.vItems.adapter = adapter
        // The rows always appear in this fixed order. Because each row is compared against the
        // single selectedSorting, at most one row is selected. For example, with POSITIVE passed
        // in, only the third row has isSelected true.
        adapter.submitList(
            listOf(
                SortingItem(
                    sorting = ReviewSorting.USEFUL,
                    isSelected = selectedSorting == ReviewSorting.USEFUL,
                    title = ReviewSorting.USEFUL.getTitle(requireContext())
                ),
                SortingItem(
                    sorting = ReviewSorting.CREATED_AT,
                    isSelected = selectedSorting == ReviewSorting.CREATED_AT,
                    title = ReviewSorting.CREATED_AT.getTitle(requireContext())
                ),
                SortingItem(
                    sorting = ReviewSorting.POSITIVE,
                    isSelected = selectedSorting == ReviewSorting.POSITIVE,
                    title = ReviewSorting.POSITIVE.getTitle(requireContext())
                ),
                SortingItem(
                    sorting = ReviewSorting.NEGATIVE,
                    isSelected = selectedSorting == ReviewSorting.NEGATIVE,
                    title = ReviewSorting.NEGATIVE.getTitle(requireContext())
                )
            )
        )
    }

    private fun setupClickListeners() {
        // Dismissing from the background sends no fragment result, so a listener on REQUEST_KEY is
        // not called.
        binding.sivSelectBackground.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        /**
         * Callers register a result listener for REQUEST_KEY and read the chosen item from the
         * bundle under RESULT_KEY.
         */
        const val REQUEST_KEY = "SELECT_REVIEW_SORTING_FRAGMENT_REQUEST_KEY"
        const val RESULT_KEY = "SELECT_REVIEW_SORTING_FRAGMENT_RESULT_KEY"

        const val ARGS_KEY = "args"
    }
}
