/*
 * Validates the feedback form and posts it to the API, reporting results through the attached
 * FeedbackView. attachView must come first: it stores the view, creates a fresh
 * CompositeDisposable and prefills the fields from the stored user. submit checks the fields and
 * then sends them, while onStop drops the view and disposes pending requests.
 */
package app.ui.feedback

import android.util.Patterns
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.tools.ShopUiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FeedbackPresenterImpl @Inject constructor(
    private val preferencesHelper: PreferenceStorage,
    private val apiHelper: ApiClientRx2.ApiRepository
) : FeedbackPresenter {
    private var view: FeedbackView? = null
    /**
     * Set only in attachView, so submit or onStop before any attachView throws. A new one is made
     * on each attach because a disposed composite would dispose any request added to it at once.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private fun validateInput(
        name: String,
        phone: String,
        email: String,
        message: String
    ): Boolean {
        // Fields are checked in the order name, phone, email, message, and only the first failure
        // is reported; an empty message just moves focus.
        return when {
            name.isEmpty() -> {
                view?.showNameError()
                false
            }

            !isPhoneValid(phone) -> {
                view?.showPhoneError()
                false
            }

            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                view?.showEmailError()
                false
            }

            message.isEmpty() -> {
                view?.focusMessage()
                false
            }

            else -> {
                true
            }
        }
    }

    private fun isPhoneValid(phone: String): Boolean {
        return normalizePhone(phone).length == 10
    }

    /**
     * Keeps the digits and drops one leading 7. For example, "+7 (912) 345-67-89" becomes
     * "9123456789" and passes the 10-digit check, while "89123456789" keeps 11 digits and fails.
     */
    private fun normalizePhone(phone: String): String {
        return phone.replace("\\D".toRegex(), "").removePrefix("7")
    }

    private fun sendFeedback(
        nameInput: String,
        phoneInput: String,
        emailInput: String,
        message: String
    ) {
        // The device info goes on a new line after the user's text, and the phone is sent in its
        // 10-digit form.
        val deviceInfo = "\n" + ShopUiUtils.getDeviceInfo()
        val messageBody = message + deviceInfo
        val phone = normalizePhone(phoneInput)
        val cityId = preferencesHelper.getCity().id

        compositeDisposable.add(
            apiHelper
                .sendFeedback(
                    nameInput,
                    phone,
                    cityId,
                    "email",
                    emailInput,
                    messageBody
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.showProgress()
                }
                .doAfterTerminate {
                    view?.hideProgress()
                }
                .subscribe({
                    // A reply with errors shows the first error's title; a feedback text, if
                    // present, is shown as well, so both can appear.
                    if (!it.errors.isNullOrEmpty()) {
                        it.errors?.first()?.let { error ->
                            view?.showMessage(error.title)
                        }
                    }
                    (it.data as ApiClientRx2.FeedbackResponse?)?.feedback?.let { response ->
                        view?.showResponse(response)
                    }
                }) {
                    // A failure without a message shows an empty string.
                    view?.showMessage(it.message ?: "")
                }
        )
    }


    override fun submit(
        name: String,
        phone: String,
        email: String,
        message: String
    ) {
        if (validateInput(name, phone, email, message)) {
            sendFeedback(name, phone, email, message)
        }
    }

    override fun attachView(view: FeedbackView) {
        this.view = view
        compositeDisposable = CompositeDisposable()
        preferencesHelper.getUser()?.let {
            val name = it.firstname
            val phone = it.phone
            val email = it.email
            view.fillFields(name, phone, email)
        }
    }

    override fun onStop() {
        view = null
        compositeDisposable.dispose()
    }
}
