/*
 * Drives the catalog filters dialog: arguments from saved state build a CatalogFiltersInteractor,
 * whose state is mapped for the UI by FilterStateMapper. Filter widget callbacks become
 * CatalogFiltersAction dispatches, so every change goes through the interactor. When the view
 * model is cleared, the interactor's final state is turned into filter keys that the repository
 * saves and applies.
 */
package com.lansatec.catalog.presentation.filters

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.catalog.domain.filters.CatalogFiltersAction
import com.lansatec.catalog.domain.filters.CatalogFiltersEvent
import com.lansatec.catalog.domain.filters.CatalogFiltersInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import filterkinds.FilterKind
import filterlisteners.CatalogFilterListener
import filterlisteners.FilterResetListener
import filterrepository.CatalogFilterRepository
import filtersstate.FilterStateMapper
import filtervalues.BooleanFilter
import filtervalues.FilterValue.FilterValueType
import flowutils.mapState
import javax.inject.Inject
import lazyinit.InteractorLazyImpl

@HiltViewModel
class CatalogFiltersViewModel @Inject constructor(
    private val interactorFactory: CatalogFiltersInteractor.Factory,
    stateMapper: FilterStateMapper,
    savedStateHandle: SavedStateHandle,
    private val catalogFilterRepository: CatalogFilterRepository
) : ViewModelBase(), CatalogFilterListener, FilterResetListener {
    /**
     * Must be declared before interactor and state, because the factory lambda reads args and the
     * state initializer reads interactor during construction. A missing entry under ARGS throws
     * IllegalArgumentException with this message.
     */
    val args: CatalogFiltersArgsParcelable =
        requireNotNull(savedStateHandle.get<CatalogFiltersArgsParcelable>(ARGS)) {
            "CatalogFiltersDialog requires argument of type `CatalogFiltersArgsParcelable`"
        }

    val interactor: CatalogFiltersInteractor by InteractorLazyImpl(this) {
        interactorFactory.create(args.toSearchRequest())
    }

    val state = mapState(
        interactor.observeState(),
        viewModelScope,
        stateMapper
    )

    /**
     * Sends a Load event, then dispatches one action chosen from the current mapped state: an
     * empty Selection while isSelecting is true, otherwise Reset.
     */
    fun applySelection() {
        interactor.handleEvent(
            CatalogFiltersEvent.Load
        )
        if (state.value.isSelecting) {
            interactor.dispatch(
                CatalogFiltersAction.Selection.empty()
            )
        } else {
            interactor.dispatch(
                CatalogFiltersAction.Reset
            )
        }
    }

    fun onApplyClicked() {
        // While a brand selection is in progress, Apply only ends that selection through
        // applySelection. In every other case, including selecting a non-brand filter, it
        // dispatches Apply.
        if (state.value.isSelecting && state.value.filterKinds.contains(FilterKind.Brand)) {
            applySelection()
        } else {
            interactor.dispatch(
                CatalogFiltersAction.Apply
            )
        }
    }

    fun onResetClicked() {
        interactor.dispatch(CatalogFiltersAction.Clear)
    }

    override fun onFilterValueSelected(filterCode: String, value: String) {
        interactor.dispatch(
            CatalogFiltersAction.SelectValue(
                code = filterCode,
                value = value
            )
        )
    }

    /**
     * Dispatches the same SelectValue action as onFilterValueSelected, so the interactor handles a
     * selection and a change alike.
     */
    override fun onFilterValueChanged(filterCode: String, value: String) {
        interactor.dispatch(
            CatalogFiltersAction.SelectValue(
                code = filterCode,
                value = value
            )
        )
    }

    override fun onRangeMinChanged(code: String, min: Int, max: Int) {
        interactor.dispatch(
            CatalogFiltersAction.Range.Min(
                code = code,
                min = min,
                max = max
            )
        )
    }

    /**
     * Wraps the checkbox state in a BooleanFilter and sends it as SetFilter. onFilterToggled below
     * sends the same three values as ToggleFilter instead.
     */
    override fun onFilterChecked(code: String, value: String, checked: Boolean) {
        interactor.dispatch(
            CatalogFiltersAction.SetFilter(
                filter = BooleanFilter(
                    code = code,
                    value = value,
                    isChecked = checked
                )
            )
        )
    }

    /**
     * Reads the interactor's raw state, not the mapped state, once for each argument. The search
     * request id is null when searchInfo holds no request, and that null is passed on to
     * buildFilterKeys.
     */
    override fun onCleared() {
        // Hand the current filter state over to the repository before the screen goes away
        val withTechResetFlags = catalogFilterRepository.buildFilterKeys(
            interactor.observeState().value.category,
            interactor.observeState().value.query,
            interactor.observeState().value.brandCode,
            interactor.observeState().value.selectionId,
            interactor.observeState().value.selectionGroupId,
            interactor.observeState().value.searchInfo.request?.id,
            interactor.observeState().value.promoExternalId
        )
        // The same keys are saved first and then applied, and both steps run before
        // super.onCleared().
        catalogFilterRepository.saveFilterKeys(withTechResetFlags)
        catalogFilterRepository.applyFilterKeys(withTechResetFlags)
        super.onCleared()
    }

    override fun onFilterTypeSelected(code: String, type: FilterValueType) {
        interactor.dispatch(
            CatalogFiltersAction.Selection(
                code = code,
                type = type
            )
        )
    }

    override fun onRangeMaxChanged(code: String, min: Int, max: Int) {
        interactor.dispatch(
            CatalogFiltersAction.Range.Max(
                code = code,
                min = min,
                max = max
            )
        )
    }

    /**
     * Clears only the filter with this code, unlike onResetClicked, whose Clear action takes no
     * code.
     */
    override fun onFilterCleared(code: String) {
        interactor.dispatch(
            CatalogFiltersAction.ClearFilter(code)
        )
    }

    override fun onFilterToggled(code: String, value: String, checked: Boolean) {
        interactor.dispatch(CatalogFiltersAction.ToggleFilter(code, value, checked))
    }

    private companion object {
        /**
         * Key under which the dialog's arguments are read from SavedStateHandle.
         */
        const val ARGS = "args"
    }
}
