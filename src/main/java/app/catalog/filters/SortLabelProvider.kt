/*
 * Maps a sort order code to a label resource: 0 to 2 have their own, any other code gets by_news.
 */
package app.catalog.filters

import com.zaldanix.lapy.R

object SortLabelProvider {

    fun getSortLabel(order: Int): Int {
        return when (order) {
            0 -> R.string.by_popular
            1 -> R.string.by_price_asc
            2 -> R.string.by_price_desc
            else -> R.string.by_news
        }
    }
}
