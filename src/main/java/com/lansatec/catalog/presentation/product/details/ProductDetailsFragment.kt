/*
 * Shows a product's details screen. Taps and results from other screens are forwarded as actions
 * to the view model's store. Each UI state is rendered into a list and a floating cart panel, and
 * one-off store events become navigation or messages. onViewCreated dispatches the initial load,
 * wires the views, registers result listeners, then collects state and events. Every mapper wraps
 * the same viewModel.store, so list items built by the adapter dispatch into the store the
 * fragment uses. Cart changes also post an empty UPDATE_CART_REQUEST result to the parent fragment
 * manager.
 */
package com.lansatec.catalog.presentation.product.details

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cartpanel.CartPanelHelper
import catalog.CatalogNavAction
import catalog.R
import com.lansatec.android.utils.recyclerView.lifecycleAwareLazyAdapter
import com.lansatec.catalog.databinding.FlProductDetailsFragmentBinding
import com.lansatec.catalog.presentation.product.details.adapter.ProductDetailsAdapter
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.toBottomNotification
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import decoration.createProductDetailsDecoration
import design.R as DesignR
import detailsui.ProductDetailsUiState
import detailsui.renderLoading
import detailsui.showCutPriceReasonDialog
import errors.ErrorNotificationFactory
import flowutils.launchIn
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import mappers.CartMapper
import mappers.DeliveryMapper
import mappers.OfferMapper
import mappers.PriceMapper
import mappers.ProductMapper
import mappers.ReviewMapper
import mappers.SellerMapper
import mappers.ShareMapper
import mappers.StatsMapper
import messages.SnackbarType
import navigation.Router
import productlist.ProductListArgs
import report.ReviewReportReason
import result.ActionResult
import screens.ScreenType
import snackbar.showError
import snackbar.showMessage
import store.ProductDetailsAction
import store.ProductDetailsEvent
import uikit.R as UiKitR
import viewutils.setParentResult
import viewutils.setParentResultListener
import viewutils.setupShimmer
import viewutils.setupSystemBars

/**
 * Hilt-injected fragment whose base class receives the layout, the product-card background colour
 * and ScreenType.PRODUCT_CARD. It keeps no product data of its own beyond lazily built helpers;
 * all data lives in the view model's store.
 */
@AndroidEntryPoint
class ProductDetailsFragment : Hilt_ProductDetailsFragment(
    R.layout.fl_product_details_fragment,
    UiKitR.color.product_card_background,
    ScreenType.PRODUCT_CARD
) {

    /**
     * Scoped to this fragment, so the store and its state outlive configuration changes and are
     * shared by every mapper below.
     */
    private val viewModel: ProductDetailsViewModel by viewModels()

    /**
     * Set by Hilt before the view exists; used only from handleUiEvent to move between screens.
     */
    @Inject
    lateinit var router: Router

    private val binding: FlProductDetailsFragmentBinding by viewBinding()
    /**
     * Built on first access in setupRecyclerView, which in turn creates every lazy mapper and the
     * view model. ::sendCartState is handed in so list items can dispatch the initial load again.
     */
    private val adapter by lifecycleAwareLazyAdapter {
        ProductDetailsAdapter(
            deliveryMapper,
            sellerMapper,
            priceMapper,
            ::sendCartState,
            productMapper,
            statsMapper,
            offerMapper,
            cartMapper,
            shareMapper,
            reviewMapper
        )
    }

    /**
     * Each mapper is lazy and wraps viewModel.store, so none can be built before the fragment is
     * attached, and all of them dispatch into one store.
     */
    private val priceMapper: PriceMapper by lazy {
        PriceMapper(viewModel.store)
    }

    private val productMapper: ProductMapper by lazy {
        ProductMapper(viewModel.store)
    }

    private val statsMapper:
        StatsMapper by lazy {
        StatsMapper(viewModel.store)
    }

    private val offerMapper: OfferMapper by lazy {
        OfferMapper(viewModel.store)
    }

    private val cartMapper: CartMapper by lazy {
        CartMapper(viewModel.store)
    }

    private val reviewMapper: ReviewMapper by lazy {
        ReviewMapper(viewModel.store)
    }

    private val deliveryMapper: DeliveryMapper by lazy {
        DeliveryMapper(viewModel.store)
    }

    private val sellerMapper:
        SellerMapper by lazy {
        SellerMapper(viewModel.store)
    }

    private val shareMapper: ShareMapper by lazy {
        ShareMapper(viewModel.store)
    }

    /**
     * Created once per fragment instance and reused on every render of the cart panel.
     */
    private val cartPanelHelper: CartPanelHelper by lazy {
        CartPanelHelper()
    }

    override fun onPause() {
        binding.sflLoading.a()
        binding.sflLoadingBottom.a()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dispatched before the views are wired, so the store starts loading as early as possible;
        // the id comes from whatever product the store already holds.
        sendCartState()

        setupWindowAndLoading()
        setupClickListeners()
        setupRecyclerView(requireContext())

        // Registered before state and events are collected, on every view creation.
        registerResultListeners()
        // Both flows are tied to viewLifecycleOwner, so collection follows the view's lifetime
        // rather than the fragment's.
        viewModel.state.onEach(::renderState).launchIn(viewLifecycleOwner)
        viewModel.events.onEach(::handleUiEvent).launchIn(viewLifecycleOwner)
    }

    private fun setupRecyclerView(context: Context) = with(binding) {
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        // The decoration takes the adapter, so the adapter must exist first; the lazy getter
        // guarantees that.
        rvList.addItemDecoration(createProductDetailsDecoration(context, adapter))
        // With no item animator, setItems replaces rows without change animations on every state
        // render.
        rvList.itemAnimator = null
    }

    private fun setupClickListeners() = with(binding) {
        incCartPanel.btnPrimary.setOnClickListener { onCartButtonClick(viewModel) }
        incCartPanel.btnAdd.setOnClickListener { onCartAddClick(viewModel) }
        incCartPanel.btnRemove.setOnClickListener { onCartRemoveClick(viewModel) }
        btnDetails.setOnClickListener { onDetailsClick(viewModel) }
        ibFavorite.setOnClickListener { onFavoriteClick(viewModel) }
        btnShare.setOnClickListener { viewModel.store.dispatch(ProductDetailsAction.ShareClick) }
    }

    /**
     * Acts only when the product is not yet in the cart, and then adds it the same way as the plus
     * button; otherwise the tap does nothing. It reads the view model's current state value, not
     * the last rendered one.
     */
    private fun onCartButtonClick(viewModel: ProductDetailsViewModel) {
        if (!viewModel.state.value.isInCart) {
            onCartAddClick(viewModel)
        }
    }

    /**
     * Dispatches the change, then posts UPDATE_CART_REQUEST with an empty bundle, so the key alone
     * is the signal to the parent.
     */
    private fun onCartAddClick(viewModel: ProductDetailsViewModel) {
        viewModel.store.dispatch(ProductDetailsAction.CartAmount.Increase)
        parentFragmentManager.setFragmentResult("UPDATE_CART_REQUEST", bundleOf())
    }

    private fun onCartRemoveClick(viewModel: ProductDetailsViewModel) {
        viewModel.store.dispatch(ProductDetailsAction.CartAmount.Decrease)
        parentFragmentManager.setFragmentResult("UPDATE_CART_REQUEST", bundleOf())
    }

    private fun onDetailsClick(viewModel: ProductDetailsViewModel) {
        viewModel.store.dispatch(ProductDetailsAction.DetailsClick)
    }

    private fun onFavoriteClick(viewModel: ProductDetailsViewModel) {
        viewModel.store.dispatch(ProductDetailsAction.Favorite.Toggle)
    }

    private fun setupWindowAndLoading() = with(binding) {
        // Set on the activity's window, so the colour applies to the whole activity, not just this
        // view.
        requireActivity().window.statusBarColor = requireContext().getColor(DesignR.color.background_primary)
        incCartPanel.clFloatingPanel.background =
            ContextCompat.getDrawable(requireContext(), DesignR.drawable.bg_floating_panel)
        // The drawable gives the panel its shape, and the tint list recolours it with the primary
        // background colour.
        incCartPanel.clFloatingPanel.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), DesignR.color.background_primary)
        sflLoading.setupShimmer()
        sflLoadingBottom.setupShimmer()
        // The explicit receiver makes the call target the fragment rather than the binding that
        // with() puts in scope.
        this@ProductDetailsFragment.setupSystemBars()
    }

    /**
     * Keys and bundle entries here must match exactly the ones used by the screens that set these
     * results.
     */
    private fun registerResultListeners() {
        // Bundle.getInt returns 0 when the entry is missing, so a result without it still
        // dispatches Confirmed with 0.
        setParentResultListener("CONFIRM_REVIEW_REPORT_REQUEST_KEY") { _, bundle ->
            viewModel.store.dispatch(
                ProductDetailsAction.ReviewReport.Confirmed(bundle.getInt("CONFIRM_REVIEW_REPORT_RESULT_KEY"))
            )
        }
        setParentResultListener("REVIEW_REPORT_REASON_REQUEST_KEY") { _, bundle ->
            val reason = BundleCompat.getParcelable(
                bundle,
                "REVIEW_REPORT_REASON_RESULT_KEY",
                ReviewReportReason::class.java
            )
            // A missing entry yields null, and then no action is dispatched.
            if (reason != null) {
                viewModel.store.dispatch(
                    ProductDetailsAction.ReviewReport.ReasonSelected(reason.reasonId, reason.comment)
                )
            }
        }
        // getBoolean defaults to false, so only an explicit success triggers the post-auth load.
        setParentResultListener("REQUEST_AFTER_AUTH") { _, bundle ->
            if (bundle.getBoolean("RESULT_SUCCESS")) {
                viewModel.store.dispatch(ProductDetailsAction.Load.AfterAuth)
            }
        }
        // These two use androidx setFragmentResultListener on the parent fragment manager. The
        // view model handles the bundle directly instead of through a store action.
        setFragmentResultListener("REQUEST_CUT_PRICE_REASON", viewModel::onCutPriceReasonSelected)
        setFragmentResultListener("REQUEST_SELECT_AMOUNT") { key, bundle ->
            viewModel.onAmountSelected(key, bundle)
            // Posted after the view model handles the amount, the same as the plus and minus
            // buttons do.
            parentFragmentManager.setFragmentResult("UPDATE_CART_REQUEST", bundleOf())
        }
        setParentResultListener("REQUEST_CITY_CHOSEN_BOOLEAN") { _, bundle ->
            if (bundle.getBoolean("RESULT_CITY_CHOSEN_BOOLEAN")) {
                // The city choice is dispatched before Reload, so the store records it first and
                // then reloads.
                viewModel.store.dispatch(ProductDetailsAction.CityChosen)
                viewModel.store.dispatch(ProductDetailsAction.Reload)
            }
        }
    }

    /**
     * Maps each one-off store event to a router call or a message on the activity. Event types not
     * listed fall through to Unit and are ignored.
     */
    private fun handleUiEvent(event: ProductDetailsEvent) {
        when (event) {
            is ProductDetailsEvent.NavigateBack -> router.back()
            is ProductDetailsEvent.ShowError -> {
                requireActivity().showError(message = event.message)
            }

            is ProductDetailsEvent.ShowSnackbar -> {
                // Only ERROR and DEFAULT are shown; any other snackbar type is dropped.
                when (event.type) {
                    SnackbarType.ERROR -> {
                        requireActivity().showError(message = event.message)
                    }

                    SnackbarType.DEFAULT -> {
                        requireActivity().showMessage(message = event.message)
                    }

                    else -> Unit
                }
            }

            is ProductDetailsEvent.OpenCitySelection -> {
                router.navigate(CatalogNavAction.ToCitySelection)
            }

            is ProductDetailsEvent.ShowNotice -> {
                val text = getString(R.string.product_details_notice)
                requireActivity().showMessage(message = text)
            }

            is ProductDetailsEvent.OpenAuthForResult -> {
                // Passes the store's request key so the login screen can answer a listener such as
                // REQUEST_AFTER_AUTH; OpenAuth below navigates with no key.
                router.navigate(GlobalNavAction.ToLogin(event.requestKey))
            }

            is ProductDetailsEvent.OpenGallery -> {
                router.navigate(GlobalNavAction.ToGallery(event.images))
            }

            is ProductDetailsEvent.OpenShops -> {
                router.navigate(
                    GlobalNavAction.ToProductShops(
                        event.productId,
                        event.cityId
                    )
                )
            }

            is ProductDetailsEvent.OpenAuth -> {
                router.navigate(GlobalNavAction.ToLogin())
            }

            is ProductDetailsEvent.OpenQuestions -> {
                router.navigate(CatalogNavAction.ToQuestions(event.productId, event.productName))
            }

            is ProductDetailsEvent.OpenProductList -> {
                // Arguments are positional, so their order must match the ProductListArgs
                // constructor.
                val filterArgs = ProductListArgs(
                    event.title,
                    event.categoryId,
                    event.query,
                    event.brandId,
                    event.sellerId,
                    event.sort,
                    event.filters
                )
                router.navigate(CatalogNavAction.ToProductList(filterArgs))
            }

            is ProductDetailsEvent.OpenSeller -> {
                router.navigate(CatalogNavAction.ToSeller(event.sellerId, event.sellerName))
            }

            is ProductDetailsEvent.OpenCharacteristics -> {
                router.navigate(CatalogNavAction.ToCharacteristics(event.productId, event.characteristics))
            }

            is ProductDetailsEvent.OpenDescription -> {
                router.navigate(CatalogNavAction.ToDescription(event.productId, event.description))
            }

            is ProductDetailsEvent.CityChanged -> {
                // Does not navigate here; see onCityChangedResult.
                onCityChangedResult()
            }

            is ProductDetailsEvent.ShowErrorDialog -> {
                // Builds the notification content from the event with a context, then converts it
                // for the shared bottom error dialog.
                val vo = ErrorNotificationFactory.create(requireContext(), event)
                router.navigate(GlobalNavAction.ToErrorDialog(vo.toBottomNotification()))
            }

            is ProductDetailsEvent.OpenReviewDetails -> {
                router.navigate(CatalogNavAction.ToReviewDetails(event.productId, event.reviewId))
            }

            is ProductDetailsEvent.ShowCutPriceReasons -> {
                // Receives this fragment, and its answer arrives on the REQUEST_CUT_PRICE_REASON
                // listener registered above.
                showCutPriceReasonDialog(this, event.reasons, event.selectedReason)
            }

            is ProductDetailsEvent.NoAction -> Unit

            is ProductDetailsEvent.OpenVideo -> {
                router.navigate(GlobalNavAction.ToVideo(event.url))
            }

            is ProductDetailsEvent.OpenProduct -> {
                router.navigate(CatalogNavAction.ToProduct(event.productId))
            }

            is ProductDetailsEvent.OpenReviewReport -> {
                router.navigate(CatalogNavAction.ToReviewReport(event.reviewId, event.reasons))
            }

            is ProductDetailsEvent.OpenCreateReview -> {
                router.navigate(
                    GlobalNavAction.ToCreateReview(event.productId, event.productName, event.imageUrl, event.rating)
                )
            }

            is ProductDetailsEvent.ShowMessage -> {
                requireActivity().showMessage(message = event.message)
            }

            is ProductDetailsEvent.ShowResult -> {
                (event.result as? ActionResult.Failure)?.let { failure ->
                    requireActivity().showError(message = failure.message)
                }
            }

            is ProductDetailsEvent.OpenReviews -> {
                router.navigate(CatalogNavAction.ToReviews(event.productId))
            }

            is ProductDetailsEvent.OpenPickupPoints -> {
                router.navigate(
                    CatalogNavAction.ToPickupPoints(event.productId, event.cityId, event.selectedPointId)
                )
            }

            else -> Unit
        }
    }

    /**
     * Publishes the city change to the parent before leaving. NavigateBack is then sent through
     * the store, so it returns through the events flow to router.back() rather than calling the
     * router directly.
     */
    private fun onCityChangedResult() {
        setParentResult(
            "REQUEST_PRODUCT_DETAILS_CITY_CHANGED",
            bundleOf("RESULT_PRODUCT_DETAILS_CITY_CHANGED" to true)
        )
        viewModel.store.sendEvent(ProductDetailsEvent.NavigateBack)
    }

    private fun renderState(state: ProductDetailsUiState) = with(binding) {
        // While loading, the adapter keeps its previous items; the list is refreshed only from a
        // state that has finished loading.
        if (!state.isLoading) adapter.setItems(state.items)
        // The cart panel stays hidden for the whole loading phase and reappears with the first
        // non-loading state.
        incCartPanel.clFloatingPanel.isGone = state.isLoading
        // Sub-loading is independent of isLoading, so both indicators can show at once.
        binding.gSubLoading.isVisible = state.isSubLoading

        renderLoading(binding, state.isLoading)

        // Rebinds the panel views from state.cartPanel on every state, not only when the cart
        // changes.
        cartPanelHelper.bind(incCartPanel, state.cartPanel)

        renderFavorite(state.isFavorite, state.isFavoriteVisible)
    }

    /**
     * isModifier sets the activated look and enabled sets visibility, so a hidden button still
     * keeps its activated flag.
     */
    private fun renderFavorite(isModifier: Boolean, enabled: Boolean) = with(binding) {
        ibFavorite.isActivated = isModifier
        ibFavorite.isVisible = enabled
    }

    /**
     * Takes the product id already in the store state and dispatches Load.Initial with it. Both
     * onViewCreated and the adapter callback call it, so each call asks the store to load again.
     */
    private fun sendCartState() {
        val cartItemId = viewModel.store.state
            .value.product.id
        viewModel.store.dispatch(
            ProductDetailsAction.Load.Initial(cartItemId)
        )
    }
}
