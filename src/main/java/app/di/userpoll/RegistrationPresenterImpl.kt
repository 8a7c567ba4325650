/*
 * Validates the user poll input. It then either updates a saved user through the API or passes a
 * new user's data to the next screen in a Bundle. attachView must run first: it creates the
 * CompositeDisposable and, from the user in PreferenceStorage, chooses between prefilling and
 * showing the empty form. Requests run on the io scheduler, results return on the main thread, and
 * onStop drops the view and disposes every pending request.
 */
package app.di.userpoll

import android.os.Bundle
import android.util.Patterns
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.models.User
import com.zaldanix.lapy.network.ApiClientRx2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RegistrationPresenterImpl @Inject constructor(
    private val preferencesHelper: PreferenceStorage,
    private val apiHelper: ApiClientRx2.ApiRepository
) : RegistrationPresenter {
    private var view: RegistrationView? = null
    /**
     * Recreated in each attachView, because a disposed CompositeDisposable disposes anything added
     * later; using it before attachView throws.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private fun registerUser(user: User) {
        // Progress shows on subscription and hides after either success or error, since
        // doAfterTerminate runs in both cases.
        val disposable = apiHelper.updateUser(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable1 -> showLoadingIndicator(disposable1) }
            .doAfterTerminate { hideLoadingIndicator() }
            .subscribe(
                { this.handleResponse(it) }
            ) { throwable -> this.handleError(throwable) }
        compositeDisposable.add(disposable)
    }

    private fun showLoadingIndicator(disposable: Disposable) {
        view?.showProgress()
    }

    private fun hideLoadingIndicator() {
        view?.hideProgress()
    }

    private fun handleResponse(response: ServerResponse<*>) {
        val errors = response.errors
        // An API error is shown but does not stop processing: if data still carries a user, it is
        // saved and the next screen opens with an empty Bundle.
        if (!errors.isNullOrEmpty()) {
            val apiError = errors.first()
            if (apiError != null) {
                view?.showMessage(apiError.title)
            }
        }
        val userResponse = response.data as ApiClientRx2.UserResponse?
        val user = userResponse?.user
        if (user != null) {
            // save user data and open next screen
            preferencesHelper.saveUser(user)
            view?.openNextScreen(Bundle())
        }
    }

    private fun handleError(throwable: Throwable) {
        // A throwable without a message shows an empty string.
        view?.showMessage(throwable.message ?: "")
    }

    override fun attachView(view: RegistrationView) {
        this.compositeDisposable = CompositeDisposable()
        this.view = view

        val user = preferencesHelper.getUser()
        if (user != null) {
            view.fillFields(user.firstname, user.email, user.dorsalin_agreed)
        } else {
            view.showForm()
        }
    }

    override fun submitRegistration(
        name: String?,
        email: String?,
        phone: String?,
        dorsalinAgreed: Boolean,
        isMarketingChecked: Boolean
    ) {
        // Checks run in order and stop at the first failure: name present, then email present,
        // then email format.
        if (name.isNullOrBlank()) {
            view?.showNameError()
        } else if (email.isNullOrBlank()) {
            view?.showEmailError()
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showEmailError()
        } else {
            val user = preferencesHelper.getUser()
            // With a saved user, only name and email are updated and sent; phone and both checkbox
            // values are ignored.
            if (user != null) {
                user.firstname = name
                user.email = email
                registerUser(user)
            } else if (phone == null || phone.length != 10) {
                view?.showPhoneError()
            } else if (!isMarketingChecked) {
                view?.showMessageRes(R.string.agreement_needed)
            } else {
                // Reached only for a new user whose phone is exactly 10 characters and whose
                // marketing box is ticked; the values go to the next screen under these keys
                // instead of to the API.
                val bundle = Bundle()
                bundle.putString("name", name)
                bundle.putString("phone", phone)
                bundle.putString("email", email)
                bundle.putBoolean("dorsalin_agreed", dorsalinAgreed)
                view?.openNextScreen(bundle)
            }
        }
    }

    override fun onStop() {
        // With view cleared, later callbacks reach no screen; disposing cancels any updateUser
        // call still running.
        view = null
        this.compositeDisposable.dispose()
    }
}
