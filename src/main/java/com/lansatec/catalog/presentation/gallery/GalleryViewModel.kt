/*
 * View model for the gallery screen. It reads parcelable arguments from the saved state, builds
 * its interactor from them, and exposes the interactor's state mapped through GalleryStateMapper,
 * along with its side effects.
 */
package com.lansatec.catalog.presentation.gallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import galleryinteractor.GalleryInteractor
import gallerystate.GalleryStateMapper
import interactorlazy.InteractorLazyImpl
import javax.inject.Inject
import stateflow.StateFlowHelper
import viewmodel.ViewModelBase

@HiltViewModel
internal class GalleryViewModel @Inject constructor(
    private val interactorFactory: GalleryInteractor.Factory,
    stateMapper: GalleryStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * Read under the key "args"; construction fails with IllegalArgumentException when the entry
     * is absent, so callers must always supply it.
     */
    private val args: GalleryArgsParcelable =
        savedStateHandle.get<GalleryArgsParcelable>("args")
            ?: throw IllegalArgumentException(
                "ReviewListFragment requires argument of type `ReviewGalleryArgsParcelable`"
            )

    private val interactor by InteractorLazyImpl(this) {
        interactorFactory.create(args.toDomainArgs())
    }

    /**
     * Initializers run in declaration order, and this line first reads interactor, whose factory
     * uses args, so args must stay above it.
     */
    val state = StateFlowHelper.toStateFlow(
        interactor.stateFlow,
        viewModelScope,
        stateMapper
    )

    val sideEffects = interactor.sideEffectFlow
}
