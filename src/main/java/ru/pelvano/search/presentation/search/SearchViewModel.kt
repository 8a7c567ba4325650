/*
 * Turns text typed in the search field into intents for a search interactor, and exposes the
 * interactor's mapped state and its effects to the screen. onQueryChanged pushes each text into
 * queryFlow. The collector started in init forwards every text as QueryInput. After 800 ms with no
 * new text, it sends Suggestions.Load and QueryChanged. The interactor is built from the "query"
 * value saved in the arguments, and handleSelectAmountResult turns an amount-picker result bundle
 * into an AmountSelected intent.
 */
package ru.pelvano.search.presentation.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import delegate.ViewModelInteractorLazy
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mapping.toStateFlow
import pricing.Price
import ru.pelvano.search.domain.search.SearchEffect
import ru.pelvano.search.domain.search.SearchIntent
import ru.pelvano.search.domain.search.SearchInteractor
import viewmodel.ViewModelBase

@FlowPreview
@HiltViewModel
internal class SearchViewModel @Inject constructor(
    private val interactorFactory: SearchInteractor.Factory,
    stateMapper: SearchStateMapper,
    savedStateHandle: SavedStateHandle
) : ViewModelBase() {

    /**
     * With room for 64 waiting texts and DROP_OLDEST, emit never suspends; if more texts pile up,
     * the oldest are dropped before reaching QueryInput.
     */
    private val queryFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read once at construction; null when the arguments carry no query, and passed as is to the
     * factory.
     */
    private val query: String? = savedStateHandle.get<String>(QUERY_KEY)
    /**
     * Declared after query because the state initializer below already reads interactor during
     * construction, so the factory runs then and needs query set.
     */
    val interactor: SearchInteractor by ViewModelInteractorLazy(this) {
        interactorFactory.create(query)
    }

    val state: StateFlow<SearchState> =
        interactor.state.toStateFlow(viewModelScope, stateMapper)

    val effects: SharedFlow<SearchEffect> =
        interactor.effects()

    init {
        viewModelScope.launch {
            // Every input is passed on at once; suggestions and search wait for a pause in typing.
            queryFlow
                .onEach {
                    interactor.newIntent(
                        SearchIntent.QueryInput(it)
                    )
                }
                .debounce(800L)
                .collect { input ->
                    if (input.length >= MIN_QUERY_LENGTH) {
                        // Length is checked before trimming, so "ab " (length 3) loads suggestions
                        // for "ab".
                        interactor.newIntent(
                            SearchIntent.Suggestions.Load(input.trim())
                        )
                    }
                    // Sent for every settled text, whatever its length, untrimmed.
                    interactor.newIntent(
                        SearchIntent.QueryChanged(input)
                    )
                }
        }
    }

    /**
     * Results under any other request key are ignored.
     */
    fun handleSelectAmountResult(requestKey: String, result: Bundle) {
        if (requestKey == "REQUEST_SELECT_AMOUNT") {
            val offerId = result.getString("RESULT_OFFER_ID")
            // Missing int and float entries read as 0, so an absent price gives a price of 0f.
            val amount = result.getInt("RESULT_AMOUNT")
            val productId = result.getString("RESULT_PRODUCT_ID")
            val price = result.getFloat("RESULT_PRICE")
            val oldPrice = result.getFloat("RESULT_OLD_PRICE")
            val name = result.getString("RESULT_ITEM_NAME")

            // Without an offer id no intent is sent; productId and name may still be null.
            if (offerId != null) {
                interactor.newIntent(
                    SearchIntent.AmountSelected(
                        offerId = offerId,
                        amount = amount,
                        productId = productId,
                        price = Price.EMPTY.copy(price, oldPrice),
                        name = name
                    )
                )
            }
        }
    }

    /**
     * Each call launches its own coroutine, but emit returns at once because of the buffer, so
     * texts arrive in call order.
     */
    fun onQueryChanged(query: CharSequence) {
        viewModelScope.launch {
            queryFlow.emit(query.toString())
        }
    }

    companion object {
        const val MIN_QUERY_LENGTH = 3
        const val QUERY_KEY = "query"
    }
}
