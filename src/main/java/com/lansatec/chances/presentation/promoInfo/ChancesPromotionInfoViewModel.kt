/*
 * Backs the promotion info screen by reading its navigation arguments from saved state and
 * building an interactor from them through the injected factory. It then exposes that interactor's
 * state and event streams to the view. Kotlin runs property initializers in declaration order, so
 * args must stay above interactor, because the state initializer reads interactor while the view
 * model is being constructed.
 */
package com.lansatec.chances.presentation.promoInfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.chancesPromotion.ChancesPromotionEvent
import com.lansatec.chances.domain.chancesPromotion.ChancesPromotionInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazyImpl
import javax.inject.Inject
import promotionstate.ArgsMapper
import promotionstate.ChancesPromotionState
import promotionstate.StateMapper
import stateflow.toStateFlow
import viewmodel.ViewModelBase
import z11.j0_2
import z11.u0_2

@HiltViewModel
class ChancesPromotionInfoViewModel @Inject constructor(
    private val interactorFactory: ChancesPromotionInteractor.Factory,
    stateMapper: StateMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

    /**
     * If no parcelable is stored under "args", construction fails at once with
     * IllegalArgumentException instead of carrying a null forward.
     */
    val args = savedStateHandle.get<ChancesPromotionArgsParcelable>("args")
        ?: throw IllegalArgumentException(
            "ChancesPromotionFragment requires argument of type " +
                    "`ChancesPromotionArgsParcelable`",
        )

    // Interactor is created on first access from the navigation args.
    val interactor: ChancesPromotionInteractor by InteractorLazyImpl(this) {
        // ArgsMapper turns the parcelable into the factory's input, and this first runs when the
        // state initializer below reads interactor.
        interactorFactory.create(ArgsMapper.map(args))
    }

    /**
     * The interactor's state is mapped through stateMapper and tied to viewModelScope.
     */
    val state: u0_2<ChancesPromotionState> =
        interactor.observeState().toStateFlow(viewModelScope, stateMapper)
    /**
     * Events are passed through from the interactor unmapped.
     */
    val events: j0_2<ChancesPromotionEvent> = interactor.observeEvents()
}
