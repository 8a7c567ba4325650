/*
 * Backs the review list screen. Launch arguments from saved state build a lazily created
 * interactor, whose state is mapped for the UI and whose events are passed on. The fragment starts
 * loading through requestInitialLoad, which does nothing once loading has begun or finished.
 */
package com.lansatec.catalog.presentation.review.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import flowutils.StateFlowHelper

import interactorlazy.InteractorLazyImpl

import javax.inject.Inject

import reviewlist.ReviewListEvent
import reviewlist.ReviewListIntent
import reviewlist.ReviewListInteractor

import reviewlistui.ReviewListState
import reviewlistui.ReviewListStateMapper

import viewmodel.ViewModelBase

import z11.j0_2
import z11.u0_2

@HiltViewModel
class ReviewListViewModel @Inject constructor(
    private val interactorFactory: ReviewListInteractor.Factory,
    stateMapper: ReviewListStateMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

    /**
     * A missing "args" value fails construction immediately with IllegalArgumentException.
     */
    private val args: ReviewListArgsParcelable =
        savedStateHandle["args"] ?: throw IllegalArgumentException(
            "ReviewListFragment requires argument of type `ReviewListArgsParcelable`"
        )

    val interactor: ReviewListInteractor by InteractorLazyImpl(this) {
        interactorFactory.create(args.toUiModel())
    }

    /**
     * Initialising this property first touches the lazy interactor, so it is created during
     * construction.
     */
    val state: u0_2<ReviewListState> = StateFlowHelper.mapState(
        sf = interactor.observeState(),
        scope = viewModelScope,
        mapper = stateMapper
    )

    val events: j0_2<ReviewListEvent> = interactor.observeEvents()

    /**
     * This reads the interactor's raw state, not the mapped UI state. Load.Initial is dispatched
     * only when neither isLoading nor isLoaded is set, so a second call during or after loading is
     * a no-op.
     */
    fun requestInitialLoad() {
        if (
            !interactor.observeState().value.isLoading &&
            !interactor.observeState().value.isLoaded
        ) interactor.dispatch(ReviewListIntent.Load.Initial)
    }
}
