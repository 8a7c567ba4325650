/*
 * Returns true only for SearchItem.TapList items; the other two arguments are ignored.
 */
package ru.pelvano.search.presentation.search.adapter.viewholder

import gs0.g_2
import searchitem.SearchItem

internal object TapsSuggestionTypeMatcher :
    (Any?, g_2, Int) -> Boolean {

    override operator fun invoke(p1: Any?, p2: g_2, p3: Int): Boolean {
        return p1 is SearchItem.TapList
    }
}
