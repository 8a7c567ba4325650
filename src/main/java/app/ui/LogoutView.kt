/*
 * Screen actions the logout presenter can call on its attached view.
 */
package app.ui

import app.ui.base.BaseView

interface LogoutView : BaseView {
    fun showItems(items: List<ExtrasItem>)
    fun showLogoutDialog()
}
