/*
 * Filter bar with two chips, fast and all. A click never changes a chip's selection directly. It
 * only reports the requested FastFilterType to the listener, and selection changes only through
 * setState. At most one chip is shown as selected.
 */
package com.lansatec.cart.presentation.deliverymap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.FlDeliveryMapFilterViewBinding
import deliverymapfilter.DeliveryMapFilter.FastFilterType
import deliverymapres.R
import deliverymapui.FilterChangedListener
import kotlin.jvm.JvmOverloads

class FLDeliveryMapFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = FlDeliveryMapFilterViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setFilterChangedListener is called, and clicks made before that are
     * ignored.
     */
    private var filterChangedListener: FilterChangedListener? = null

    init {
        binding.fastFilter.tvText.setText(R.string.delivery_map_filter_fast)
        binding.allFilter.tvText.setText(R.string.delivery_map_filter_all)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Requests based on the current selection: tapping the unselected fast chip requests FAST,
        // and tapping it while it is selected requests NONE. The all chip below follows the same
        // rule with ALL.
        binding.fastFilter.root.setOnClickListener { fast ->
            filterChangedListener?.onFilterChanged(
                if (!fast.isSelected)
                    FastFilterType.FAST
                else
                    FastFilterType.NONE
            )
        }
        binding.allFilter.root.setOnClickListener { all ->
            filterChangedListener?.onFilterChanged(
                if (!all.isSelected)
                    FastFilterType.ALL
                else
                    FastFilterType.NONE
            )
        }
    }

    fun setFilterChangedListener(listener: FilterChangedListener) {
        filterChangedListener = listener
    }

    /**
     * A chip is selected only when the state matches it, so NONE clears both chips, and FAST
     * selects the fast chip while clearing the all chip.
     */
    fun setState(state: FastFilterType) = binding.run {
        fastFilter.root.isSelected = state == FastFilterType.FAST
        allFilter.root.isSelected = state == FastFilterType.ALL
    }
}
