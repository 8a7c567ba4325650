/*
 * Fetches a one-time token from the API on each attach, then loads the screen's URL in the view
 * with the token added as a query parameter when one is stored. The load runs from the termination
 * hook, so the page opens after both success and failure. The subscription lives in a composite
 * that is created per attach and disposed on detach.
 */
package app.webpage

import android.net.Uri
import app.ui.common.ErrorLogger
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.network.ApiClientRx2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DisposableTokenPresenter @Inject constructor(
    private val apiHelper: ApiClientRx2.ApiRepository
) : WebPagePresenter() {

    private var view: WebPageView? = null

    private lateinit var compositeDisposable: CompositeDisposable

    private var disposableToken: String? = null

    private fun loadUrlWithToken() {
        val uri = Uri.parse(url)
        // For example, with token abc, a URL ending in ?a=1 becomes one ending in
        // ?a=1&disposableToken=abc; with no stored token the URL is loaded unchanged.
        val urlWithToken = disposableToken?.let { uri.buildUpon().appendQueryParameter("disposableToken", it).toString() }
            ?: uri.toString()

        view?.loadUrl(urlWithToken)
    }

    private fun subscribeToToken() {
        val disposable: Disposable = apiHelper.disposableToken
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable -> showLoading(disposable) }
            .doAfterTerminate { onRequestTerminated() }
            .subscribe({ response -> storeDisposableToken(response) }) { throwable -> ErrorLogger.logException(throwable) }
        compositeDisposable.add(disposable)
    }

    private fun showLoading(disposable: Disposable) {
        view?.showProgress()
    }

    private fun onRequestTerminated() {
        loadUrlWithToken()
    }

    private fun storeDisposableToken(response: ServerResponse<ApiClientRx2.DisposableTokenResponse>) {
        // A response without data or token leaves the earlier value, so a token from a previous
        // attach can still be used.
        response.data?.disposableToken?.let { disposableToken = it }
    }

    override fun attach(view: WebPageView) {
        this.view = view

        // Created anew on each attach because a disposed composite disposes anything added to it
        // later.
        compositeDisposable = CompositeDisposable()
        subscribeToToken()
    }

    override fun detach() {
        compositeDisposable.dispose()
        view = null
    }
}
