/*
 * Checks a new email address, sends the updated user to the server, then reloads the user's stamp
 * chances before telling the view the change is done. Both requests run on the io scheduler,
 * report back on the main thread, and are held in one disposable set that onStop disposes.
 * attachView must run before changeEmail or onStop, because it creates that set.
 */
package app.sendemail.injection

import android.util.Patterns
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.network.ApiClientRx2.ApiRepository
import com.zaldanix.lapy.network.ApiClientRx2.UserResponse
import com.zaldanix.lapy.ui.profile.chances.chance.ChancesContract.ChancesResponse
import app.ui.common.PreferenceStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class EmailPresenterImpl @Inject constructor(private val apiHelper: ApiRepository,
                                             private val preferencesHelper: PreferenceStorage) : EmailPresenter {

    /**
     * Created anew in each attachView: a disposed CompositeDisposable disposes anything added
     * later, so reusing it after onStop would cancel new requests at once.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private var view: EmailView? = null

    private fun updateEmail(email: String) {
        // With no stored user, nothing happens and the view gets no message.
        val user = preferencesHelper.getUser() ?: return
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showMessageRes(R.string.email_incorrect)
            return
        }
        // Changes the user object read from preferences; it is stored again only once the server
        // returns a user.
        user.setEmail(email)
        val userDisp = apiHelper.updateUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showEmailProgress(it) }
                .subscribe({ this.hideEmailProgress(); this.handleEmailResponse(it) },
                        { this.hideEmailProgress(); this.handleEmailError(it) })
        compositeDisposable.add(userDisp)
    }
    private fun showEmailProgress(it: Disposable) {
        view?.showProgress()
    }

    private fun hideEmailProgress() {
        view?.hideProgress()
    }

    private fun handleEmailResponse(response: ServerResponse<*>) {
        // Server errors are shown, but the data is still read, so one response can both show an
        // error and save a user.
        if (response.errors?.isEmpty() == false) {
            response.errors?.first()?.let { view?.showMessage(it.title) }
        }
        val userResponse = response.data as UserResponse?
        val user = userResponse?.user
        if (user != null) {
            preferencesHelper.saveUser(user)
            // onEmailUpdated is not called here; it comes from the chances reload that this
            // starts.
            refreshUser()
        }
    }

    private fun handleEmailError(it: Throwable) {
        view?.showMessage(it.message ?: "")
    }

    private fun refreshUser() {
        val chancesDisp = apiHelper.getChances()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { it -> showRefreshProgress(it) }
                .doAfterTerminate { this.hideRefreshProgress() }
                .subscribe({ this.handleRefreshResponse(it) }, { this.handleRefreshError(it) })
        compositeDisposable.add(chancesDisp)
    }

    private fun handleRefreshResponse(response: ServerResponse<*>) {
        if (response.errors?.isEmpty() == false) {
            response.errors?.first()?.let { view?.showMessage(it.title) }
        }
        val chancesResponse = response.data as ChancesResponse?
        val chance = chancesResponse?.userChance
        if (chance != null) {
            // The user is read again because handleEmailResponse already saved the server's copy;
            // if none is stored, the view is not notified.
            val user = preferencesHelper.getUser() ?: return
            user.stamps_chance_updated_at = chance.stampsChanceUpdateAt
            user.setStamps_chances(chance.stampsChances)
            preferencesHelper.saveUser(user)

            // Reached only when both requests returned data and a stored user exists.
            view?.onEmailUpdated()
        }
    }

    private fun handleRefreshError(throwable: Throwable) {
        view?.showMessage(throwable.message ?: "")
    }

    private fun showRefreshProgress(it: Disposable) {
        view?.showProgress()
    }

    private fun hideRefreshProgress() {
        view?.hideProgress()
    }

    override fun attachView(view: EmailView) {
        compositeDisposable = CompositeDisposable()
        this.view = view
    }

    override fun changeEmail(email: String) {
        updateEmail(email)
    }

    override fun onStop() {
        // Late callbacks check the view for null, so clearing it makes them do nothing; dispose
        // then cancels pending requests.
        this.view = null
        compositeDisposable.dispose()
    }
}
