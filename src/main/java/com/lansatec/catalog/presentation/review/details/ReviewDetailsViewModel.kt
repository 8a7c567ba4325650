/*
 * Builds the review details screen's view model. It reads the arguments from SavedStateHandle,
 * creates an interactor for them, and exposes the interactor's state and events. State is mapped
 * through ReviewDetailsStateMapper in viewModelScope; events are passed through unchanged.
 */
package com.lansatec.catalog.presentation.review.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.ViewModelBase
import com.lansatec.catalog.domain.review.details.ReviewDetailsInteractor
import com.lansatec.interactorLazy
import dagger.hilt.android.lifecycle.HiltViewModel
import extensions.asState
import javax.inject.Inject
import mapper.ReviewDetailsStateMapper

@HiltViewModel
class ReviewDetailsViewModel @Inject constructor(
  private val interactorFactory: ReviewDetailsInteractor.Factory,
  private val stateMapper: ReviewDetailsStateMapper,
  savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

  /**
   * If the "args" entry is missing, requireNotNull throws IllegalArgumentException while the view
   * model is being constructed.
   */
  private val args = requireNotNull(savedStateHandle.get<ReviewDetailsArgsParcelable>("args")) {
    "ReviewDetailsFragment requires argument of type `ReviewDetailsArgsParcelable`"
  }

  private val interactor by interactorLazy { interactorFactory.create(args.toModel()) }

  /**
   * This initializer reads interactor, so the delegate is first accessed during construction,
   * after args has been resolved.
   */
  val state = interactor.observeState().asState(
    scope = viewModelScope,
    mapper = stateMapper
  )

  val events = interactor.observeEvents()
}
