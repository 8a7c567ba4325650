/*
 * Contract the presenter uses to deliver the brand list rows.
 */
package app.ui.brands

import app.ui.base.BaseView
import moxy.viewstate.strategy.alias.AddToEnd

interface BrandsView : BaseView{

    @AddToEnd
    fun showBrands(brands: List<BrandItem>)
}
