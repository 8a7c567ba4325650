/*
 * Rows for the extras list: one shared header, or text entries.
 */
package app.ui

sealed class ExtrasItem {
    object Header : ExtrasItem()
    class Item(
        open val titleRes: Int? = null,
        open val titleText: String? = null,
        open val onClick: (() -> Unit)? = null
    ) : ExtrasItem()
}
