/*
 * Callbacks the presenter uses to show products and the title.
 */
package app.goods

import app.mvp.GoodsView
import com.zaldanix.lapy.models.ProductSimple

interface GoodsListView : GoodsView {
    fun showProducts(products: List<ProductSimple>)
    fun showTitle(title: String)
}
