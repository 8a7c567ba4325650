/*
 * Adds to BaseView the callback that shows the three notification flags.
 */
package app.notifications.inject

import app.ui.base.BaseView

interface SettingsView: BaseView {

    fun showSettings(news : Boolean, orders : Boolean, feedback : Boolean)
}
