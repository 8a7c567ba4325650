package app.catalog3

import app.catalog3.CatalogAdapter.CatalogItem

/**
 * index and isSelected can change after creation; the two callbacks cannot.
 */
class SortFilterItem(
        var index: Int,
        var isSelected: Boolean,
        val onSortClick: () -> Unit,
        val onFilterClick: () -> Unit
) : CatalogItem {

}
