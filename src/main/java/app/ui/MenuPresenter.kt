/*
 * Builds the items of a menu screen and runs logout. attachView stores the view, creates a fresh
 * CompositeDisposable and pushes the item list to the view. logout chains the server logout,
 * disabling delivery mode, reloading categories into the database and entry points into
 * preferences, then clears the stored session and restarts navigation. onStop clears the
 * composite, so attachView must run before logout or onStop, or the lateinit composite throws.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import actions.ActionsFragment
import app.callback.CallbackFragment
import app.context.injection.CatalogDatabase
import app.di.navigation.ShopsListRootFragment
import app.info.InfoFragment
import app.screens.ContactFragment
import app.screens.NewsFragment
import app.screens.ReportErrorFragment
import app.screens.SocialNetworkFragment
import app.ui.common.AnalyticsManager
import app.ui.common.ErrorLogger
import app.ui.common.PreferenceStorage
import app.ui.feedback.FeedbackFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.main.MainNavigation
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.terrakok.cicerone.Router

class MenuPresenter @Inject constructor(
    private val context: Context,
    private val preferencesHelper: PreferenceStorage,
    private val apiHelper: ApiClientRx2.ApiRepository,
    private val dbHelper: CatalogDatabase,
    private val analyticsHelper: AnalyticsManager,
    private val mainNavigator: MainNavigation
) : LogoutPresenter {

    /**
     * Null until the first attachView; no shown method sets it back to null.
     */
    private var view: LogoutView? = null
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Reads innerRouter on each access rather than caching it.
     */
    private val router: Router get() = mainNavigator.innerRouter

    override fun attachView(view: LogoutView) {
        this.view = view
        // A new composite on each attach, replacing the one from the previous attach.
        compositeDisposable = CompositeDisposable()
        // Rebuilt on each attach, so the logout item follows the user stored at that moment.
        buildMenu()
    }

    override fun logout() {
        // Tracked before the request, so a failed logout is still counted.
        analyticsHelper.trackLogout()
        // Each step starts only after the one before completes; any error skips the later steps
        // and clearSession, goes to ErrorLogger, and leaves the local session in place. Progress
        // shows on subscribe and hides after completion or error.
        val disposable = apiHelper.logout()
            .andThen(apiHelper.disableDeliveryMode())
            .andThen(loadCategories())
            .andThen(loadEntryPoints())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doAfterTerminate { hideLoading() }
            .subscribe({ clearSession() }, { ErrorLogger.logException(it) })
        // Added so onStop can cancel it.
        compositeDisposable.add(disposable)
    }

    override fun onStop() {
        // Clearing cancels a logout still in flight, so the session is not cleared. The composite
        // stays usable, and the view is kept for when the screen returns without a new attach.
        compositeDisposable.clear()
    }

    private fun loadCategories(): Completable {
        return apiHelper.getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { response ->
                Completable.create { e ->
                    try {
                        // Old categories are cleared before saving, so only the new list stays;
                        // with no data, null is passed to saveCategories. Because of observeOn,
                        // these writes run on the main thread.
                        dbHelper.clearCategories()
                        dbHelper.saveCategories(response.data?.categories, -1L)
                        e.onComplete()
                    } catch (ex: Exception) {
                        // An exception here fails the Completable and so the whole logout chain.
                        e.tryOnError(ex)
                    }
                }
            }
    }

    private fun loadEntryPoints(): Completable {
        return apiHelper.getEntryPoints()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { response ->
                Completable.create { e ->
                    try {
                        // find gives the first entry with that id, or null when none matches or
                        // data is null, and that null is saved as is.
                        preferencesHelper.saveEntry(response.data?.entryPoints?.find { it.id == "delivery_mode" })
                        preferencesHelper.saveBfBanner(response.data?.entryPoints?.find { it.id == "slim_banner" })
                        preferencesHelper.saveCouponsBanner(response.data?.entryPoints?.find { it.id == "slim2_banner" })
                        e.onComplete()
                    } catch (ex: Exception) {
                        e.tryOnError(ex)
                    }
                }
            }
    }

    private fun showLoading() {
        // view is null before the first attach, so these calls do nothing then.
        view?.showProgress()
    }

    private fun hideLoading() {
        view?.hideProgress()
    }

    private fun clearSession() {
        // Stored user, settings and address are cleared before navigation restarts on the profile
        // tab.
        preferencesHelper.saveUser(null)
        preferencesHelper.saveSettings(null)
        preferencesHelper.saveAddress(null)
        analyticsHelper.anonymizeDorsalin()
        mainNavigator.start()
        mainNavigator.selectProfile()
    }

    private fun buildMenu() {
        // List order is display order; the one Header object is reused as the separator between
        // groups.
        val items: MutableList<ExtrasItem> = ArrayList()
        val user = preferencesHelper.getUser()
        val header = ExtrasItem.Header
        items.add(header)
        val versionName = ShopUiUtils.getAppVersionName(context)
        // Beta builds show the current API base URL and let it be changed
        if (versionName.contains("beta")) {
            ExtrasItem.Item(titleRes = null, titleText = versionName + " " +
                    (preferencesHelper.url ?: "https://petshop.example/api/"), onClick = { router.navigateTo(BaseUrlFragment.createScreen()) }).run {
                items.add(this)
            }
            items.add(header)
        }

        items.add(ExtrasItem.Item(titleRes = R.string.about_company, onClick = {
            Bundle()
                .apply {
                    // InfoFragment gets its content type from this bundle; the delivery item below
                    // uses the same screen with "delivery".
                    putString("type", "about")
                }.run {
                    router.navigateTo(InfoFragment.createScreen(this))
                }
        }))
        items.add(ExtrasItem.Item(titleRes = R.string.zoo_shops, onClick = { router.navigateTo(ShopsListRootFragment.newScreen()) }))
        items.add(ExtrasItem.Item(titleRes = R.string.our_social_networks, onClick = { router.navigateTo(SocialNetworkFragment.createScreen()) }))
        items.add(ExtrasItem.Item(titleRes = R.string.terms_delivery, onClick = {
            Bundle().apply {
                putString("type", "delivery")
            }.run {
                router.navigateTo(InfoFragment.createScreen(this))
            }
        }))

        items.add(header)

        items.add(ExtrasItem.Item(titleRes = R.string.actions,  onClick = { router.navigateTo(ActionsFragment.createScreen()) }))
        // The same news screen serves articles and news, told apart by its string argument.
        items.add(ExtrasItem.Item(titleRes = R.string.articles,  onClick = { router.navigateTo(NewsFragment.createScreen("letters")) }))
        items.add(ExtrasItem.Item(titleRes = R.string.news,  onClick = { router.navigateTo(NewsFragment.createScreen("news")) }))

        items.add(header)
        items.add(ExtrasItem.Item(titleRes = R.string.call_back, onClick = { router.navigateTo(CallbackFragment.createScreen()) }))
        items.add(ExtrasItem.Item(titleRes = R.string.write_us, onClick = { router.navigateTo(FeedbackFragment.createScreen()) }))
        items.add(ExtrasItem.Item(titleRes = R.string.report_an_error, onClick = { router.navigateTo(ReportErrorFragment.createScreen()) }))
        items.add(ExtrasItem.Item(titleRes = R.string.contacts, onClick = { router.navigateTo(ContactFragment.createScreen()) }))

        items.add(header)

        if (user != null) {
            // Shown only to a stored user; the tap only asks the view for a dialog and does not
            // call logout itself.
            items.add(ExtrasItem.Item(titleRes = R.string.logout, onClick = { view?.showLogoutDialog() }))
            items.add(header)
        }

        // Nothing is shown while view is null.
        view?.showItems(items)
    }
}
