/*
 * Builds a debug menu for choosing the server base URL and switches the app to the chosen one. The
 * rows depend on proxyMode, so enableProxy and disableProxy change the mode and then rebuild the
 * list. Choosing a row calls setBaseUrl, which saves the URL, requests a fresh token and, on
 * success, restarts navigation at home.
 */
package com.zaldanix.lapy.ui.extras.extras

import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.main.MainNavigation
import app.ui.common.PreferenceStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.ui.ExtrasItem
import javax.inject.Inject

class BaseUrlSelectionPresenter @Inject constructor(
    private val preferencesHelper: PreferenceStorage,
    private val mainNavigator: MainNavigation,
    private val apiHelper: ApiClientRx2.ApiRepository,
) : BaseUrlSelectionContract.Presenter() {

    enum class ProxyMode {
        WithProxy, WithoutProxy
    }

    /**
     * Holds the latest token request so that onDestroy can dispose it; each call to setBaseUrl
     * replaces it.
     */
    private var connectionSubscription: Disposable? = null
    private var proxyMode = ProxyMode.WithProxy

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        showDebugMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        connectionSubscription?.dispose()
    }

    private fun showDebugMenu() {
        val items: MutableList<ExtrasItem> = mutableListOf()
        items.add(ExtrasItem.Header)
        // Falls back to the default address when no URL has been saved; this row shows that value
        // and edits it.
        val currentUrl = preferencesHelper.url ?: "https://shop.example/api/"
        items.add(ExtrasItem.Item(
            null,
            titleText = when (proxyMode) {
                ProxyMode.WithProxy -> "Через прокси"; ProxyMode.WithoutProxy -> "Без прокси"
            },
            onClick = { viewState.showProxyChoice(
                when (proxyMode) {
                    // Passes the current mode as an index, 0 for WithProxy and 1 for WithoutProxy,
                    // so the choice dialog can preselect it.
                    ProxyMode.WithProxy -> 0; ProxyMode.WithoutProxy -> 1
                }
            ) }))
        items.add(ExtrasItem.Item(null, titleText = currentUrl, onClick = { viewState.showBaseUrlDialog(currentUrl) }))
        items.add(ExtrasItem.Item(
            null,
            titleText = "Production",
            onClick = {
                when (proxyMode) {
                    ProxyMode.WithProxy -> setBaseUrl("https://mp.shop.example/api/prod/"); ProxyMode.WithoutProxy -> setBaseUrl(
                        "https://shop.example/api/"
                    )
                }
            }))
        (1..50).forEach { i ->
            when (proxyMode) {
                // Adds fifty test rows, Test1 to Test50. Through the proxy, Test7 uses the path
                // segment test7; without the proxy, it uses the subdomain test7.
                ProxyMode.WithProxy -> items.add(ExtrasItem.Item(
                    null,
                    titleText = "Test$i",
                    onClick = { setBaseUrl("https://mp.shop.example/api/test$i/") }))
                ProxyMode.WithoutProxy -> items.add(ExtrasItem.Item(
                    null,
                    titleText = "Test$i",
                    onClick = { setBaseUrl("https://test$i.shop.example/api/") }))
            }
        }
        // Sends the whole list again each time, so the rows always match the current mode.
        viewState?.showItems(items)
    }

    override fun exitApp() {
        mainNavigator.innerRouter.exit()
    }

    override fun enableProxy() {
        proxyMode = ProxyMode.WithProxy
        showDebugMenu()
    }

    override fun setBaseUrl(url: String) {
        // Ensures a trailing slash: an input ending in api becomes api/, and one that already ends
        // in a slash is kept as it is.
        val filledUrl = if (url.endsWith("/")) url else "$url/"
        preferencesHelper.saveUrl(filledUrl)
        // Drops the saved user when the server changes.
        preferencesHelper.saveUser(null)
        // Runs the request on an IO thread and delivers the result on the main thread; progress
        // appears on subscribe and hides after success or error.
        connectionSubscription = apiHelper.api.getToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgress() }
            .doAfterTerminate { viewState.hideProgress() }
            .subscribe(
                { response ->
                    val tokenResponse = response.data
                    preferencesHelper.saveToken(tokenResponse?.token)
                    // Navigation restarts only after the token has been stored.
                    mainNavigator.start()
                    mainNavigator.selectHome()
                },
                { viewState.showMessage("Включи уже VPN!") }
            )
    }

    override fun disableProxy() {
        proxyMode = ProxyMode.WithoutProxy
        showDebugMenu()
    }

}
