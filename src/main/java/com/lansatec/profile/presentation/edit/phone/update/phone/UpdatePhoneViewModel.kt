/*
 * Reads the "args" Parcelable from the saved state and turns it into UpdatePhoneParams. The
 * injected factory builds an interactor from those params. The view model exposes the interactor's
 * state, mapped through UiStateMapper in viewModelScope, and passes its events through unchanged.
 * Construction fails if the arguments are missing.
 */
package com.lansatec.profile.presentation.edit.phone.update.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.viewModelInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import flowext.mapToState
import phoneupdate.UpdatePhoneInteractor
import phoneupdate.UpdatePhoneParams
import phoneui.UiStateMapper
import viewmodel.ViewModelBase
import javax.inject.Inject

@HiltViewModel
class UpdatePhoneViewModel @Inject constructor(
    private val interactorFactory: UpdatePhoneInteractor.Factory,
    stateMapper: UiStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * The value is read under the key "args", and a missing value throws, so the caller must store
     * the Parcelable under exactly that key.
     */
    private val args = savedStateHandle.get<UpdatePhoneArgsParcelable>("args")
        ?: throw IllegalArgumentException("UpdatePhoneFragment requires argument of type `UpdatePhoneArgsParcelable`")
    val interactor by viewModelInteractor {
        interactorFactory.create(
            UpdatePhoneParams(args.phone, args.formattedPhone, args.cooldown, args.testCode)
        )
    }
    /**
     * Properties are initialized in declaration order, so this line relies on args and the
     * interactor being declared above it.
     */
    val state = interactor.state.mapToState(viewModelScope, stateMapper)
    val events = interactor.events
}
