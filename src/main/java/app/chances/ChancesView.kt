/*
 * Callbacks the chances presenter uses to drive the screen.
 */
package app.chances

import app.ui.base.BaseView

interface ChancesView : BaseView {
    fun openEmailDialog()
    fun showChances(chances: Int?, lastUpdate: String?)
}
