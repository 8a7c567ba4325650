package app.catalog3

/**
 * index and selected can change after creation; the two callbacks cannot.
 */
class SortFilterItem(
        var index: Int,
        var selected: Boolean,
        val onSortClick: () -> Unit,
        val onFilterClick: () -> Unit
) : CatalogItem {

}
