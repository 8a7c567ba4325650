/*
 * Backs the promotion rules screen. It takes the same ChancesPromotionArgsParcelable and
 * ArgsMapper as the promotion info screen, but uses a PromoRulesInteractor built by its own
 * factory. State and events come from that interactor, so the field order matters: args is
 * resolved first, and then state forces the interactor into existence during construction.
 */
package com.lansatec.chances.presentation.rules

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lansatec.chances.domain.promoRules.PromoRulesEvent
import com.lansatec.chances.domain.promoRules.PromoRulesInteractor
import com.lansatec.chances.presentation.promoInfo.ChancesPromotionArgsParcelable
import dagger.hilt.android.lifecycle.HiltViewModel
import interactorlazy.InteractorLazyImpl
import javax.inject.Inject
import promotionstate.ArgsMapper
import rulesstate.PromoRulesState
import rulesstate.PromoRulesStateMapper
import stateflow.toStateFlow
import viewmodel.ViewModelBase
import z11.j0_2
import z11.u0_2

@HiltViewModel
class PromoRulesViewModel @Inject constructor(
    private val interactorFactory: PromoRulesInteractor.Factory,
    stateMapper: PromoRulesStateMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModelBase() {

    /**
     * This key is shared with the promotion info screen's argument. If it is absent, creating the
     * view model throws IllegalArgumentException.
     */
    val args = savedStateHandle.get<ChancesPromotionArgsParcelable>("args")
        ?: throw IllegalArgumentException(
            "PromoRulesFragment requires argument of type " +
                    "`ChancesPromotionArgsParcelable`",
        )

    // Interactor is created on first access from the navigation args.
    val interactor: PromoRulesInteractor by InteractorLazyImpl(this) {
        // The same args mapping feeds a different factory, so both screens start from an identical
        // authorization and email input.
        interactorFactory.create(ArgsMapper.map(args))
    }

    /**
     * PromoRulesStateMapper shapes the raw interactor state into PromoRulesState, kept alive
     * within viewModelScope.
     */
    val state: u0_2<PromoRulesState> =
        interactor.observeState().toStateFlow(viewModelScope, stateMapper)
    /**
     * Rules events are forwarded directly from the interactor.
     */
    val events: j0_2<PromoRulesEvent> = interactor.observeEvents()
}
