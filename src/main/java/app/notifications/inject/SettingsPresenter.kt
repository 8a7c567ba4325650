/*
 * The screen attaches itself, then saves all three flags in one call.
 */
package app.notifications.inject

interface SettingsPresenter {

    fun attachView(view: SettingsView)
    fun saveSettings(news : Boolean, orders : Boolean, feedback : Boolean)

}
