/*
 * Inflates the tap suggestion binding with the parent supplied for layout params but not attached,
 * leaving attachment to the RecyclerView.
 */
package ru.pelvano.search.presentation.search.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ItemTapsSuggestionBinding

internal object TapsBinder : (LayoutInflater, ViewGroup) -> ItemTapsSuggestionBinding {

    override fun invoke(p1: LayoutInflater, p2: ViewGroup): ItemTapsSuggestionBinding {
        return ItemTapsSuggestionBinding.inflate(p1, p2, false)
    }
}
