package app.action

import app.catalog3.CatalogAdapter

/**
 * The action info row shown above the action's products: picture, title, date range and the HTML
 * description, whose link clicks go to onLinkClick.
 */
class ProductItem(
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?,
    val htmlDescription: String?,
    val onLinkClick: (String) -> Unit
) : CatalogAdapter.CatalogItem
