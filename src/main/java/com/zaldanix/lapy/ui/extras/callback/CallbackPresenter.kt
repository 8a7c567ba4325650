/*
 * Checks a callback request's name and phone, reduces the phone to ten digits, and sends it as a
 * "callback" feedback with the stored city id. Progress is shown while the request runs. Server
 * errors or failures show a message and keep the screen open, while a clean response shows any
 * feedback text and then exits. The stored user, if any, prefills the form on first attach, and
 * any pending request is disposed on destroy.
 */
package com.zaldanix.lapy.ui.extras.callback

import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.main.MainNavigation
import app.ui.common.PreferenceStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CallbackPresenter @Inject constructor(
    private val mainNavigator: MainNavigation,
    private val preferencesHelper: PreferenceStorage,
    private val apiHelper: ApiClientRx2.ApiRepository
) : CallbackContract.Presenter() {

    /**
     * Holds the feedback request so onDestroy can cancel it.
     */
    private var requestDisposable: Disposable? = null

    override fun onBackClicked() {
        mainNavigator.innerRouter.exit()
    }

    /**
     * Checks run in order and stop at the first failure: a blank name, then a null phone, then a
     * normalized phone that is not 10 digits. An empty phone becomes "" and fails the length
     * check.
     */
    override fun sendCallback(name: String?, phone: String?) {
        if (name.isNullOrBlank()) {
            viewState.showNameError()
        } else {
            if (phone == null) {
                viewState.showPhoneError()
            } else {
                // keep digits only and drop the leading country code
                val phonePreparedStr = phone.replace("\\D".toRegex(), "")
                    .removePrefix("7")
                // Example: "+7 (912) 345-67-89" becomes "79123456789" and then "9123456789", which
                // passes with 10 digits.
                if (phonePreparedStr.length != 10) {
                    viewState.showPhoneError()
                    return
                }
                requestCallback(name, phonePreparedStr)
            }
        }
    }

    private fun requestCallback(name: String, phonePreparedStr: String) {
        requestDisposable = apiHelper.sendFeedback(
            name = name,
            phone = phonePreparedStr,
            cityId = preferencesHelper.getCity().id,
            type = "callback"
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgress() }
            .doAfterTerminate { viewState.hideProgress() }
            .subscribe(
                {
                    // Any error entry stops here without closing the screen; only the first
                    // entry's title is shown, and nothing is shown if that entry is null.
                    if (!it.errors.isNullOrEmpty()) {
                        it.errors?.let { errors ->
                            errors.first()?.let { error ->
                                viewState.showMessage(error.title )
                            }
                        }
                        return@subscribe
                    }
                    (it.data as ApiClientRx2.FeedbackResponse?)?.let { data ->
                        data.feedback?.let { msg -> viewState.showMessage(msg) }
                    }
                    // A successful response without errors closes the screen.
                    mainNavigator.innerRouter.exit()
                },
                {
                    // A failed request shows the exception message, or an empty string when it has
                    // none, and the screen stays open.
                    viewState.showMessage(it.message?:"")
                }
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        requestDisposable?.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // When a stored user exists, its first name and phone prefill the form; otherwise the
        // fields are left unchanged.
        preferencesHelper.getUser()?.let {
            viewState.fillFields(it.firstname, it.phone)
        }
    }
}
