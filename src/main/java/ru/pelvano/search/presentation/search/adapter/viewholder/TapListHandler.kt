/*
 * Fills the inner tap adapter when the holder binds. It casts the holder's current item to
 * SearchItem.TapList, which throws for any other type, and passes its taps to adapter.h. The list
 * argument is not used.
 */
package ru.pelvano.search.presentation.search.adapter.viewholder

import databinding.ItemTapsSuggestionBinding
import gs0.i_2
import hs0.a_2
import searchitem.SearchItem
import searchitem.TapItem

internal class TapListHandler(
    private val adapter: i_2<TapItem>,
    private val holder: a_2<SearchItem.TapList, ItemTapsSuggestionBinding>
) : (List<Any>) -> Unit {

    override operator fun invoke(p1: List<Any>) {
        adapter.h((holder.j() as SearchItem.TapList).taps)
    }
}
