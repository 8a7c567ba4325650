/*
 * Shows the user's card and bonus on a tabbed screen. The stored user is drawn at once, then the
 * bonus and fresh user info are requested side by side; a fresh user is saved and the card is
 * redrawn. Both the card and the bonus choose what to show from the user's stamps flags, with
 * offer checked before chances. A CompositeDisposable collects every request and is disposed on
 * destroy.
 */
package com.zaldanix.lapy.ui.seldenex.seldenex

import android.util.Patterns
import app.chances.ChancesFragment
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.models.User
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.main.MainNavigation
import app.ui.common.ErrorLogger
import app.ui.common.PreferenceStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.stamps.StampsFragment
import javax.inject.Inject

class SeldeNexPresenter @Inject constructor(
        private val preferencesHelper: PreferenceStorage,
        private val mainNavigator: MainNavigation,
        private val apiHelper: ApiClientRx2.ApiRepository
) : SeldeNexContract.Presenter() {

    private val disposables = CompositeDisposable()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Without a stored user, the whole setup is skipped: no card, no requests and no default
        // tab.
        val localUser = preferencesHelper.getUser() ?: return
        showCard(localUser)
        // The bonus handler reads the user from preferences, so it uses the refreshed user only if
        // loadUser saved it first.
        subscribeToBonus()
        loadUser()
        // Selects "summary" as the starting tab.
        viewState.selectTab("summary")
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun selectTab(tag: String) {
        viewState.selectTab(tag)
    }

    private fun subscribeToBonus() {
        val disposable = apiHelper.getBonus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(it) }
                .doAfterTerminate { hideLoading() }
                .subscribe({ handleBonusResponse(it) },
                        { ErrorLogger.logException(it) })
        disposables.add(disposable)
    }

    private fun showLoading(disposable: Disposable) {
        viewState.showProgress()
    }

    private fun hideLoading() {
        viewState.hideProgress()
    }

    /**
     * A null response or missing bonus shows nothing; otherwise an active offer passes
     * stamps_income, or else active chances pass stamps_chances, or else both are null.
     */
    private fun handleBonusResponse(response: ServerResponse<*>?) {
        val bonus = (response?.data as ApiClientRx2.BonusResponse?)?.bonus ?: return
        val localUser = preferencesHelper.getUser() ?: return
        if (localUser.stamps_offer_active) {
            viewState.showBonus(bonus, localUser.stamps_income, null)
            return
        }
        if (localUser.stamps_chances_active) {
            viewState.showBonus(bonus, null, localUser.stamps_chances)
            return
        }
        viewState.showBonus(bonus, null, null)
    }

    /**
     * This request shows no progress, and a failure leaves the stored user on screen.
     */
    private fun loadUser() {
        val disposable = apiHelper.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleUserResponse(it) },
                        { ErrorLogger.logException(it) })
        disposables.add(disposable)
    }

    private fun handleUserResponse(response: ServerResponse<*>) {
        // Only a non-null user replaces the stored copy and the card on screen.
        val user = (response.data as ApiClientRx2.UserResponse?)?.user
        if (user != null) {
            preferencesHelper.saveUser(user)
            showCard(user)
        }
    }

    private fun showCard(user: User) {
        // A user without a card gets neither the card view nor the change-card button.
        val card = user.card ?: return
        // Users with a valid e-mail get their card number shown with an "e" prefix
        if (!user.email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(user.email).matches())
            // The card object is changed in place, so the promo check below sees the prefix: a
            // number of "27123" with a valid e-mail becomes "e27123".
            card.number = "e" + card.number
        val balance = card.balance
        val deposit = card.temp_income
        // A card click opens the stamps screen when the offer is active, or else the chances
        // screen when chances are active; otherwise the click does nothing.
        if (user.stamps_offer_active) {
            viewState.showCard(card.number, balance, deposit, user.stamps_income, null) {
                mainNavigator.innerRouter.navigateTo(StampsFragment.Companion.createScreen())
            }
        } else if (user.stamps_chances_active) {
            viewState.showCard(card.number, balance, deposit, user.stamps_chances, user.stamps_chance_updated_at) {
                mainNavigator.innerRouter.navigateTo(ChancesFragment.Companion.createScreen())
            }
        } else {
            viewState.showCard(card.number, balance, deposit, null, null) {}
        }
        showPromoIfNeeded(card.number)
    }

    private fun showPromoIfNeeded(cardNumber: String) {
        // The button shows for numbers with or without the prefix added in showCard, such as
        // "27123" or "e27123".
        if (cardNumber.startsWith("e27") or cardNumber.startsWith("27")) {
            viewState.showChangeCardButton()
        }
    }

    /**
     * Leaves the screen through the inner router.
     */
    override fun onExit() {
        mainNavigator.innerRouter.exit()
    }

}
