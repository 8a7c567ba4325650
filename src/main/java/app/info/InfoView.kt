/*
 * Contract through which the info presenter hands a page to display.
 */
package app.info

import app.ui.base.BaseView
import com.zaldanix.lapy.models.Info

interface InfoView : BaseView {
    fun showInfo(info: Info)
}
