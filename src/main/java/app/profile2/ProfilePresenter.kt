/*
 * Drives a profile edit screen through an attached AuthView. Attaching loads the current user from
 * the server, caches it in PreferenceStorage and shows it. signUp checks the form fields in a
 * fixed order and sends an update only when the phone matches the one cached for the stored user;
 * validatePhone and sendCode write confirmed values into that cached user. Each network call runs
 * on an IO thread, delivers on the main thread, is wrapped in showProgress and hideProgress, and
 * is tracked in compositeDisposable so onStop can cancel it. attachView must run before signUp or
 * checkEmail, because it creates compositeDisposable.
 */
package app.profile2

import android.util.Patterns
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.models.User
import com.zaldanix.lapy.network.ApiClientRx2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfilePresenter @Inject constructor(
    private val preferencesHelper: PreferenceStorage,
    private val apiHelper: ApiClientRx2.ApiRepository
) : AuthPresenter {


    /**
     * Set to null in onStop, so a result that arrives after stopping reaches no view; every
     * callback goes through view?.
     */
    private var view: AuthView? = null
    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a new one is made on
     * each attach instead of reusing the old one.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    override fun attachView(view: AuthView) {
        compositeDisposable = CompositeDisposable()
        this.view = view
        // Loading starts as soon as a view is attached, so the stored user is refreshed on every
        // attach.
        loadProfile()
    }

    override fun signUp(email: String?, birthdate: String?, firstname: String?, phone: String?,
                        lastname: String?, midname: String?, dorsalinAgreed: Boolean) {

        // Fields are checked in the order email, first name, birthdate, phone; the first failure
        // shows its error and returns, so only one error is shown per call. Middle and last names
        // are not checked and may be null.
        email?.let { if (email.isBlank()) { view?.showEmailError(); return } } ?: run { view?.showEmailError(); return }
        // email is known to be non-null here because both branches above return when it is null or
        // blank.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) { view?.showEmailError(); return }

        firstname?.let { if (firstname.isBlank()) { view?.showFirstNameError(); return } } ?: run {view?.showFirstNameError(); return }
        birthdate?.let { if (birthdate.isBlank()) { view?.showBirthdateError(); return } } ?: run {view?.showBirthdateError(); return }
        phone?.let { if (phone.isBlank()) { view?.showPhoneError(); return }

                     // Only the character count is checked: "912345678" has 9 characters and
                     // fails, while any 10-character string passes to the next check.
                     if (phone.length != 10) { view?.showPhoneError(); return }

                     // The entered phone has to be the one stored for the current user
                     if (preferencesHelper.getUser()?.phone != phone) { view?.openVerification("phone", phone); return }

                     } ?: run {view?.showPhoneError(); return }
        // Built only after every check has passed, so no update is sent while a field error or a
        // phone verification is pending.
        var user = User().apply {
            this.firstname = firstname
            this.midname = midname
            this.lastname = lastname
            this.email = email
            this.phone = phone
            this.birthdate = birthdate
            this.dorsalin_agreed = dorsalinAgreed
            // Copied from the cached user because the form has no such field; it is null when no
            // user is stored.
            this.is_online_check = preferencesHelper.getUser()?.is_online_check
        }

        updateProfile(user)
    }

    private fun updateProfile(user: User) {
        // doAfterTerminate runs after the success or error callback, so progress is hidden after
        // the message or the close.
        val disposable = apiHelper.updateUser(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _ -> this@ProfilePresenter.onUpdateStart(this); }
            .doAfterTerminate { this@ProfilePresenter.onUpdateFinish(this) }
            .subscribe(
                { response -> this@ProfilePresenter.onUpdateSuccess(this, response)  },
                { throwable -> this@ProfilePresenter.onUpdateError(this, throwable) }
            );

        compositeDisposable.add(disposable)
    }

    private fun onUpdateStart(presenter: ProfilePresenter) {
        presenter.view?.showProgress()
    }

    private fun onUpdateFinish(presenter: ProfilePresenter) {
        presenter.view?.hideProgress()
    }

    private fun onUpdateSuccess(presenter: ProfilePresenter, response: ServerResponse<*>) {
        // Only the first error's title is shown, and the user data below is still saved even when
        // errors are present.
        response.errors?.let { if (it.isNotEmpty()) it.first()?.let { error -> presenter.view?.showMessage(error.title) } }
        val userInfo = response.data as ApiClientRx2.UserResponse?
        userInfo?.user?.let {
            presenter.preferencesHelper.saveUser(it)
            // The screen closes only when the response carries a user, after that user has been
            // cached.
            presenter.view?.close()
        }
    }

    private fun onUpdateError(presenter: ProfilePresenter, throwable: Throwable) {
        // Falls back to an empty string when the throwable has no message.
        presenter.view?.showMessage(throwable.message ?: "")
    }

    override fun checkEmail(email: String) {
        // The email argument is not sent; the request takes no parameters.
        val disposable = apiHelper.verifyEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable -> this@ProfilePresenter.onEmailCheckStart(this, disposable) }
            .doAfterTerminate { this@ProfilePresenter.onEmailCheckFinish(this) }
            .subscribe(
                { response -> this@ProfilePresenter.onEmailVerified(this, response) },
                { throwable -> this@ProfilePresenter.onEmailCheckError(this, throwable) }
            )

        compositeDisposable.add(disposable)
    }

    private fun onEmailVerified(presenter: ProfilePresenter, response: ServerResponse<*>) {
        // The link-sent state is shown only when result is true; false or null leaves the view
        // unchanged.
        response.errors?.let { if (it.isNotEmpty()) it.first()?.let { error -> presenter.view?.showMessage(error.title) } }
        (response.data as ApiClientRx2.EmailVerifyResponse?)?.let { if (it.result == true) presenter.view?.showEmailLinkSent() }
    }

    private fun onEmailCheckStart(presenter: ProfilePresenter, disposable: Disposable) {
        presenter.view?.showProgress()
    }

    private fun onEmailCheckFinish(presenter: ProfilePresenter) {
        presenter.view?.hideProgress()
    }

    private fun onEmailCheckError(presenter: ProfilePresenter, throwable: Throwable) {
        presenter.view?.showMessage(throwable.message ?: "")
    }

    override fun validatePhone(phone: String?) {
        // Does nothing when no user is stored. getUser() reads a fresh copy, so the confirmed
        // phone is saved back for signUp's check.
        preferencesHelper.getUser()?.let { it.phone = phone; preferencesHelper.saveUser(it) }
    }

    private fun loadProfile() {
        val disposable = apiHelper.getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _ -> this@ProfilePresenter.onProfileStart(this); }
            .doAfterTerminate { this@ProfilePresenter.onProfileFinish(this) }
            .subscribe(
                { response -> this@ProfilePresenter.onProfileLoaded(this, response)  },
                { throwable -> this@ProfilePresenter.onProfileError(this, throwable) }
            );

        compositeDisposable.add(disposable)
    }

    private fun onProfileStart(presenter: ProfilePresenter) {
        presenter.view?.showProgress()
    }

    private fun onProfileFinish(presenter: ProfilePresenter) {
        presenter.view?.hideProgress()
    }

    private fun onProfileLoaded(presenter: ProfilePresenter, response: ServerResponse<*>) {
        response.errors?.let { if (it.isNotEmpty()) it.first()?.let { error -> presenter.view?.showMessage(error.title) } }
        (response.data as ApiClientRx2.UserResponse?)?.user?.let {
            presenter.preferencesHelper.saveUser(it)
            presenter.view?.showUser(it)
        }
    }

    private fun onProfileError(presenter: ProfilePresenter, throwable: Throwable) {

        presenter.view?.showMessage(throwable.message ?: "")
    }

    override fun onStop() {
        // The view is cleared before disposing, so nothing can reach it even if a callback is
        // already on its way.
        this.view = null
        compositeDisposable.dispose()
    }

    override fun sendCode(email: String?) {
        // Like validatePhone, this does nothing when no user is stored, and it changes only the
        // cached copy, not the server.
        preferencesHelper.getUser()?.let { it.email = email; preferencesHelper.saveUser(it) }
    }

}
