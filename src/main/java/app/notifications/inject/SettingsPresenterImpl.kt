/*
 * Loads and saves the three notification flags through the API repository, working on the io
 * scheduler and delivering results on the main thread. attachView shows the cached settings if
 * there are any, and otherwise starts a load. A new save cancels one still in flight, and a
 * successful save starts a fresh load. Response errors show the first error's title when it is not
 * null, while stream failures go only to ErrorLogger. Progress is shown on subscribe and hidden
 * after termination for both loads and saves.
 */
package app.notifications.inject

import app.ui.common.ErrorLogger
import com.zaldanix.lapy.models.Error
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.models.Settings
import com.zaldanix.lapy.network.ApiClientRx2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SettingsPresenterImpl @Inject constructor(
    private val  apiHelper: ApiClientRx2.ApiRepository
) : SettingsPresenter
{
    private var view: SettingsView? = null
    // attachView reads this to skip a load, and onSettingsUpdated reads it to restore the switches
    // after a rejected save.
    private var settings: Settings? = null

    private val disposables : CompositeDisposable = CompositeDisposable()
    // Holds only the latest save. Removing it from disposables in saveSettings also disposes it,
    // which cancels that earlier request.
    private var subscription : Disposable? = null

    override fun attachView(view: SettingsView) {
        this.view = view

        // Only a successful load fills this cache. A successful save triggers a reload.
        val notificationSettings = this.settings
        if (notificationSettings != null) {
            view.showSettings(
                notificationSettings.isPushNews,
                notificationSettings.isPushOrderStatus,
                notificationSettings.isFeedbackMessagingEnabled)
        }
        else loadSettings()
    }

    override fun saveSettings(news : Boolean, order : Boolean, feedback : Boolean) {
        subscription?.let { disposables.remove(it) }

        // doAfterTerminate does not run on dispose, so a cancelled save never hides progress; the
        // save that replaced it hides progress when it ends.
        subscription = apiHelper.updateSettings(news, order, feedback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onUpdateStarted() }
            .doAfterTerminate { onUpdateTerminated() }
            .subscribe({ onSettingsUpdated(it) }, ErrorLogger::logException)
        // Non-null here because it was assigned just above.
        disposables.add(subscription!!)
    }

    private fun loadSettings() {
        // Loads are not deduplicated: attachView with an empty cache and each successful save
        // start one.
        val disposable = apiHelper.getSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoadStarted() }
            .doAfterTerminate { onLoadTerminated() }
            .subscribe({ onSettingsLoaded(it) }, ErrorLogger::logException)
        disposables.add(disposable)
    }

    private fun onLoadStarted() {
        view?.showProgress()
    }

    private fun onLoadTerminated() {
        view?.hideProgress()
    }

    private fun onSettingsLoaded(response: ServerResponse<*>) {
        // A null or empty error list counts as success.
        val errors : List<Error?>? = response.errors
        if ((errors != null) && errors.isNotEmpty()) {
            // Only the first entry is used; if it is null, nothing is shown even when later errors
            // exist.
            val error = errors.first()
            if (error != null) {
                view?.showMessage(error.title)
            }
        }
        else {
            val settingsResponse = response.data as ApiClientRx2.SettingsResponse?
            val notificationSettings = settingsResponse?.settings
            // A response without settings stores null here, so the next attachView loads again.
            this.settings = notificationSettings
            notificationSettings?.let {
                view?.showSettings(it.isPushNews,
                    it.isPushOrderStatus,
                    it.isFeedbackMessagingEnabled)
            }
        }
    }

    private fun onSettingsUpdated(response: ServerResponse<*>) {
        val errors : List<Error?>? = response.errors
        // A successful update reloads the settings so the cache matches the sent values.
        if ((errors != null) && errors.isNotEmpty()) {
            val error = errors.first()
            if (error != null) {
                view?.showMessage(error.title)
                // Resets the switches to the cached values, undoing the user's toggle; if nothing
                // is cached, they stay as toggled.
                settings?.let {
                    view?.showSettings(it.isPushNews,
                        it.isPushOrderStatus,
                        it.isFeedbackMessagingEnabled)
                }
            }
        }
        else loadSettings()
    }

    private fun onUpdateStarted() {
        view?.showProgress()
    }

    private fun onUpdateTerminated() {
        view?.hideProgress()
    }
}
