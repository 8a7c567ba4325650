/*
 * Fetches the action types, then chains a fetch of the actions for the first type, and shows both
 * lists. Tapping a type reloads only the actions list, and tapping an action opens that action's
 * screen. The type list is cached in actionTypes while the chain runs and is read when the
 * combined result arrives on the main thread. One disposable field holds whichever request is
 * current, and onDestroy disposes it.
 */
package com.zaldanix.lapy.ui.actions.actions

import app.action.ActionsFragment
import actions.ActionView
import actions.ActionTypeView
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.models.kotlin_models.ActionType
import com.zaldanix.lapy.network.ApiClientRx2
import com.zaldanix.lapy.ui.main.MainNavigation
import app.ui.common.ErrorLogger
import app.ui.common.PreferenceStorage
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ActionsPresenter @Inject constructor(
        private val apiHelper: ApiClientRx2.ApiRepository,
        private val preferencesHelper: PreferenceStorage,
        private val mainNavigator: MainNavigation
) : ActionsContract.Presenter() {

    /**
     * Holds only the latest request, so loadActions disposes it first and an older in-flight
     * result never reaches the view.
     */
    private var disposable: Disposable? = null
    /**
     * Filled by requestActionsForFirstType on the io thread before handleActionTypesResponse reads
     * it, because flatMap orders those two steps.
     */
    private var actionTypes: List<ActionType>? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter, not on each re-attach; Moxy replays the resulting view commands
        // to views that are created again.
        loadActionTypes()
    }

    private fun loadActionTypes() {
        // Progress is shown on subscribe and hidden after success or error; errors are only
        // logged, so the view shows no message for a failed request.
        disposable = apiHelper.getActionTypes()
                .subscribeOn(Schedulers.io())
                .flatMap { requestActionsForFirstType(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showTypesLoading(it) }
                .doAfterTerminate { hideTypesLoading() }
                .subscribe({ handleActionTypesResponse(it) },
                        { ErrorLogger.logException(it) }
                )
    }

    /**
     * For types [A, B], this caches [A, B] and requests A's actions for the stored city; an empty
     * or missing type list still calls getActions, with a null code.
     */
    private fun requestActionsForFirstType(response: ServerResponse<*>): SingleSource<out ServerResponse<*>> {
        val typeResponse = response.data as ApiClientRx2.ActionTypeResponse?
        actionTypes = typeResponse?.types
        val firstTypeCode = typeResponse?.types?.firstOrNull()?.code
        return apiHelper.getActions(firstTypeCode, preferencesHelper.getCity().id)
    }

    private fun showTypesLoading(disposable: Disposable) {
        viewState.showProgress()
    }

    private fun hideTypesLoading() {
        viewState.hideProgress()
    }

    /**
     * Server errors take precedence: only the first error's title is shown, and neither list is
     * updated.
     */
    private fun handleActionTypesResponse(response: ServerResponse<*>) {
        val errors = response.errors
        val error = errors?.firstOrNull()
        if (error != null) {
            viewState.showMessage(error.title)
            return
        }
        // A missing actions list returns before the types are shown, so the screen keeps neither
        // list.
        val actionResponse = response.data as ApiClientRx2.ActionsResponse?
        if (actionResponse?.actions == null) return
        // Only the first type is marked as selected
        val actionTypeItems = actionTypes?.map { type ->
            ActionTypeView(type, actionTypes?.indexOf(type) == 0) { loadActions(it.code) }
        }
        // Types are drawn before actions; if nothing was cached, the type list is cleared.
        viewState.showActionTypes(actionTypeItems ?: emptyList())
        viewState.showActions(actionResponse.actions!!.map { action ->
            ActionView(action) { navigateToAction(it.id) }
        })
    }

    /**
     * The code comes from the tapped type; the selection marks are not redrawn here, only the
     * actions list is replaced.
     */
    private fun loadActions(code: String?) {
        disposable?.dispose()
        disposable = apiHelper.getActions(code, preferencesHelper.getCity().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(it) }
                .doAfterTerminate { hideLoading() }
                .subscribe({ handleActionsResponse(it) },
                        { ErrorLogger.logException(it) })
    }

    /**
     * Uses the same rule: the first server error wins, and a missing actions list leaves the
     * current list as it is.
     */
    private fun handleActionsResponse(response: ServerResponse<*>) {
        val errors = response.errors
        val error = errors?.firstOrNull()
        if (error != null) {
            viewState.showMessage(error.title)
            return
        }
        val actionResponse = response.data as ApiClientRx2.ActionsResponse?
        if (actionResponse?.actions == null) return
        viewState.showActions(actionResponse.actions!!.map { action ->
            ActionView(action) { navigateToAction(it.id) }
        })
    }

    private fun showLoading(disposable: Disposable) {
        viewState.showProgress()
    }

    private fun hideLoading() {
        viewState.hideProgress()
    }

    /**
     * Actions without an id are ignored on tap.
     */
    private fun navigateToAction(actionId: Long?) {
        if (actionId == null) return
        mainNavigator.innerRouter.navigateTo(ActionsFragment.screenWithId(actionId))
    }

    override fun onExit() {
        mainNavigator.innerRouter.exit()
    }

    /**
     * Disposes the current request so that no callback touches the view after destroy.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

}
