/*
 * Catalog list entry with an action's text fields and a link-click callback.
 */
package app.action

import app.catalog3.CatalogAdapter

class InfoItem(
    val subtitle: String?,
    val title: String,
    val dates: String,
    val link: String?,
    val onLinkClicked: (String) -> Unit
) : CatalogAdapter.CatalogItem
