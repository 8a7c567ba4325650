/*
 * Renders a product list screen from a store-backed view model: each ProductListState emission
 * redraws the toolbar, address header, category header, filter buttons, recommendations and
 * product grid, and each ProductListEffect is turned into navigation or a snackbar. User input
 * flows the other way, as events dispatched to viewModel.store, either directly or through the
 * toolbar, filter and item controllers built around that store. Paging is driven by a load-more
 * listener on the grid, guarded by a flag that the next state emission clears.
 * PaginationMotionHelper owns the MotionLayout transitions for the jump-to-top button and must be
 * attached before the toolbar style binds it to the list.
 */
package com.lansatec.catalog.presentation.product.list

import analytics.ScreenSource
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import catalog.CatalogNavAction
import catalog.R
import com.lansatec.android.utils.recyclerView.lifecycleAwareLazyAdapter
import com.lansatec.catalog.databinding.FlProductListFragmentBinding
import com.lansatec.catalog.presentation.product.list.adapter.list.ProductListAdapter
import com.lansatec.catalog.presentation.product.list.adapter.recommendations.ProductListRecommendationsAdapter
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.ui.recyclerview.addOnLoadMoreListener
import com.redmadrobot.extensions.viewbinding.viewBinding
import contract.ProductListEffect
import contract.ProductListEvent
import dagger.hilt.android.AndroidEntryPoint
import decoration.GridSpacingItemDecoration
import delivery.DeliveryMapArgs
import errors.DomainError
import extensions.applyAccentStatusBar
import extensions.applyDefaultStatusBar
import extensions.getColorCompat
import extensions.startShimmering
import flow.collectWithLifecycle
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import listener.FilterController
import listener.ProductItemsListener
import message.MessageType
import motion.MotionTransition
import motion.PaginationMotionHelper
import navigation.AppRouter
import product.ProductCardArgs
import productlist.ProductListState
import productlist.ToolbarController
import productlist.TooltipController
import productlist.hideLoading
import productlist.showContent
import productlist.showLoading
import snackbar.error
import snackbar.warning
import sorting.setOnSortingSelectedListener
import strings.R as StringsR
import toolbar.ToolbarStyle
import toolbar.handle
import ui.R as UiR

/**
 * Hilt-injected fragment whose view state is owned entirely by ProductViewModel; the fragment only
 * draws states, performs effects and forwards clicks.
 */
@AndroidEntryPoint
class ProductListFragment : Hilt_ProductListFragment(R.layout.fl_product_list_fragment) {

    /**
     * Injected by Hilt, so it is only usable after the fragment is attached; every navigation
     * effect goes through it.
     */
    @Inject
    lateinit var router: AppRouter

    private val viewModel: ProductViewModel by viewModels()
    private val binding: FlProductListFragmentBinding by viewBinding()

    /**
     * True from the moment a load-more request is sent until the next state arrives, so repeated
     * scroll callbacks in between do not send duplicate requests.
     */
    private var pendingScroll = false

    private fun releaseResources() {

    }

    /**
     * Built on first access; it shares productsState and filterController with the rest of the
     * screen, so item clicks and filter chips dispatch into the same store.
     */
    private val productsAdapter by lifecycleAwareLazyAdapter {
        ProductListAdapter(productsState, filterController)
    }
    /**
     * Uses the same ProductItemsListener as the product grid, so a recommendation click is handled
     * exactly like a grid item click.
     */
    private val recommendationsAdapter by lifecycleAwareLazyAdapter {
        ProductListRecommendationsAdapter(productsState)
    }

    /**
     * These controllers are created lazily and all wrap the same viewModel.store or viewModel. The
     * tooltip controller calls requireContext, so it must first be touched while the fragment is
     * attached.
     */
    private val productsState by lazy { ProductItemsListener(viewModel.store) }
    private val filterController by lazy { FilterController(viewModel.store) }
    private val toolbarController by lazy { ToolbarController(viewModel) }
    private val tooltipController by lazy { TooltipController(requireContext(), router) }

    private fun startShimmer() {
        binding.sflLoading.startShimmering()
    }

    private fun onNavBackClick(view: View) {
        toolbarController.onBackClick()
    }

    private fun onSearchClick(view: View) {
        toolbarController.openSearch(false)
    }

    private fun onClearSearchClick(view: View) {
        toolbarController.openSearch(true)
    }

    private fun onFilterClick(view: View) {
        toolbarController.onFiltersClick()
    }

    private fun onSortClick(view: View) {
        viewModel.store.dispatch(ProductListEvent.Sorting.Click)
    }

    /**
     * Bound to the accent address header, so tapping that header only asks the store to open the
     * delivery map.
     */
    private fun onSortClickStub(view: View) {
        viewModel.store.sendEffect(ProductListEffect.OpenDeliveryMap)
    }

    /**
     * Bound to the default address header, and it sends the same delivery map effect as the accent
     * header.
     */
    private fun onFilterClickStub(view: View) {
        viewModel.store.sendEffect(ProductListEffect.OpenDeliveryMap)
    }

    /**
     * Sends the back action rather than a reload, so the button behaves exactly like the toolbar's
     * back arrow.
     */
    private fun onRetryClick(view: View) {
        toolbarController.onBackClick()
    }

    /**
     * Hides the loading indicator before pausing, so a shimmer left running from a loading state
     * does not stay visible when the screen returns.
     */
    override fun onPause() {
        binding.hideLoading()
        super.onPause()
    }

    /**
     * Wiring order matters here. Click listeners attach paginationHelper, and that must happen
     * before handleState calls updateLoadMore on the first emission. State and effect collection
     * are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startShimmer()
        bindClickListeners()
        setupRecyclerView()
        viewModel.state.onEach(::handleState).collectWithLifecycle(viewLifecycleOwner)
        viewModel.effects.onEach(::handleAction).collectWithLifecycle(viewLifecycleOwner)
        // Each new product count is turned into an analytics event carrying this class's simple
        // name, the confirm button label and the count.
        viewModel.productsCount
            .onEach { count ->
                viewModel.store.dispatch(
                    ProductListEvent.Analytics.ItemsCountChanged(
                        this::class.java.simpleName,
                        getString(StringsR.string.action_confirm),
                        count
                    )
                )
            }
            .collectWithLifecycle(viewLifecycleOwner)

        binding.includeCategoryHeader.ivIcon.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
        )

        setOnSortingSelectedListener { newSorting ->
            viewModel.store.dispatch(ProductListEvent.Sorting.Selected(newSorting))
        }

        // Results posted under this key by another screen go straight to the toolbar controller.
        setFragmentResultListener("REQUEST_SELECT_AMOUNT", toolbarController::onSelectAmountResult)
    }

    /**
     * Both address headers are filled with identical data, and isAccent picks which one is
     * visible. Toggling the style therefore swaps headers without any rebinding.
     */
    private fun bindToolbarState(state: ProductListState) {
        binding.includeAddress.root.isVisible = state.toolbarStyle.isAccent.not()
        binding.includeAccentAddress.root.isVisible = state.toolbarStyle.isAccent
        binding.includeAccentAddress.tvAddress.text = state.address
        binding.includeAccentAddress.tvAddress.setTextColor(
            requireActivity().getColorCompat(state.deliveryStatus.addressColorRes)
        )
        binding.includeAccentAddress.tvDeliveryStatus.text = getString(state.deliveryStatus.titleRes)
        binding.includeAccentAddress.tvDeliveryStatus.setTextColor(
            requireActivity().getColorCompat(state.deliveryStatus.titleColorRes)
        )
        // Only a start drawable is set; passing zero for the other sides leaves them without an
        // icon.
        binding.includeAccentAddress.tvDeliveryStatus.setCompoundDrawablesWithIntrinsicBounds(
            state.deliveryStatus.iconRes,
            0,
            0,
            0
        )
        binding.includeAccentAddress.ivArrow.imageTintList =
            ColorStateList.valueOf(state.toolbarStyle.imageTintColor)
        binding.includeAccentAddress.root.backgroundTintList =
            ColorStateList.valueOf(state.toolbarStyle.backgroundColor)

        binding.includeAddress.tvAddress.text = state.address
        binding.includeAddress.tvAddress.setTextColor(
            requireActivity().getColorCompat(state.deliveryStatus.addressColorRes)
        )
        binding.includeAddress.tvDeliveryStatus.text = getString(state.deliveryStatus.titleRes)
        binding.includeAddress.tvDeliveryStatus.setTextColor(
            requireActivity().getColorCompat(state.deliveryStatus.titleColorRes)
        )
        binding.includeAddress.tvDeliveryStatus.setCompoundDrawablesWithIntrinsicBounds(
            state.deliveryStatus.iconRes,
            0,
            0,
            0
        )
        binding.includeAddress.ivArrow.imageTintList =
            ColorStateList.valueOf(state.toolbarStyle.imageTintColor)
        binding.includeAddress.root.backgroundTintList =
            ColorStateList.valueOf(state.toolbarStyle.backgroundColor)
    }

    /**
     * Built at construction time with visible, collapsed and hidden start/end transition pairs. It
     * only acts on views after attach is called.
     */
    private val paginationHelper = PaginationMotionHelper(
        MotionTransition(R.id.start_visible, R.id.end_visible),
        MotionTransition(R.id.start_collapsed, R.id.end_collapsed),
        MotionTransition(R.id.start_hidden, R.id.end_hidden),
        true,
        true,
        true
    )

    private fun bindClickListeners() {
        paginationHelper.attach(
            viewLifecycleOwner.lifecycle,
            binding.root,
            binding.btnJumpToTop,
            binding.jumpToTopContainer
        )
        binding.ivBack.setOnClickListener(::onNavBackClick)
        binding.searchView.setOnClickListener(::onSearchClick)
        binding.searchView.setOnCleanClickListener(::onClearSearchClick)
        binding.includeFilters.btnFilters.setOnClickListener(::onFilterClick)
        binding.includeFilters.btnSorting.setOnClickListener(::onSortClick)
        binding.includeAccentAddress.root.setOnClickListener(::onSortClickStub)
        binding.includeAddress.root.setOnClickListener(::onFilterClickStub)
        binding.btnBack.setOnClickListener(::onRetryClick)
    }

    private fun setupRecyclerView() {
        // Load-more requests are ignored while pendingScroll is set. For example, three callbacks
        // fired during one fast fling produce a single onLoadMore until the next state clears the
        // flag.
        binding.rvProducts.addOnLoadMoreListener(2) {
            if (!pendingScroll) {
                pendingScroll = true
                toolbarController.onLoadMore()
            }
        }
        // Two columns: left gap for the second column, top gap for the first row, bottom gap for every item
        binding.rvProducts.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                { recycler, _, column, _ ->
                    if (column == 1) {
                        // Only the right-hand column (index 1) is shifted. For example, an item at
                        // row 0, column 1 gets column spacing on the left, first-row spacing on
                        // top and row spacing below.
                        recycler.resources.getDimensionPixelSize(UiR.dimen.spacing_grid_column)
                    } else {
                        0
                    }
                },
                { recycler, row, _, _ ->
                    if (row == 0) {
                        recycler.resources.getDimensionPixelSize(UiR.dimen.spacing_grid_first_row)
                    } else {
                        0
                    }
                },
                bottom = { recycler, _, _, _ ->
                    recycler.resources.getDimensionPixelSize(UiR.dimen.spacing_grid_row)
                }
            )
        )
        binding.rvProducts.adapter = productsAdapter
        binding.rvRecommendations.adapter = recommendationsAdapter
    }

    /**
     * The binding is captured once so both style branches use the same view instance. The
     * MotionLayout callback is passed only when the list is empty, which sends the layout to the
     * collapsed start or end state; with items present it is null.
     */
    private fun updateLoadMore(toolbarStyle: ToolbarStyle, isEmpty: Boolean) {
        val currentBinding = binding
        toolbarStyle.handle(
            {
                paginationHelper.bindDefaultStyle(
                    currentBinding.rvProducts,
                    currentBinding.root,
                    if (isEmpty) ::transitionToCollapsedStart else null
                )
            },
            {
                paginationHelper.bindAccentStyle(
                    currentBinding.rvProducts,
                    currentBinding.root,
                    if (isEmpty) ::transitionToCollapsedEnd else null
                )
            }
        )
    }

    private fun transitionToCollapsedStart(layout: MotionLayout) {
        layout.P0(R.id.start_collapsed)
    }

    private fun transitionToCollapsedEnd(layout: MotionLayout) {
        layout.P0(R.id.end_collapsed)
    }

    /**
     * Both buttons are disabled while loading, so sorting and filters cannot be changed
     * mid-request. The filter count is always written as the hint text, but shown only when
     * isFiltersCountVisible is set.
     */
    private fun bindFiltersState(state: ProductListState) {
        with(binding.includeFilters) {
            btnFilters.isEnabled = state.isLoading.not()
            btnSorting.isEnabled = state.isLoading.not()
            btnSorting.setTitle(state.sortingTitle)
            btnFilters.setHint(state.filtersCount.toString())
            btnFilters.setHintVisible(state.isFiltersCountVisible)
        }
    }

    /**
     * Every emission redraws the whole screen, so each view must be set from the state alone. Any
     * state arriving after a load-more request clears pendingScroll and allows the next request.
     */
    private fun handleState(state: ProductListState) {
        val stateNullable = state
        with(binding) {
            // A null query becomes an empty string before it is highlighted inside the formatted
            // message.
            val query = stateNullable.searchQuery ?: ""
            tvSearchQuery.text = toolbarController.highlight(
                UiR.color.text_highlight,
                query,
                getString(UiR.string.toast_fetched_nearest_store, query)
            )
            if (pendingScroll) {
                pendingScroll = false
            }

            bindToolbarState(stateNullable)
            updateLoadMore(stateNullable.toolbarStyle, stateNullable.isEmpty)

            vToolbarBackground.backgroundTintList =
                ColorStateList.valueOf(stateNullable.toolbarStyle.backgroundColor)
            // A null navigation icon colour yields a null tint list, which clears any earlier tint
            // on the back arrow.
            ivBack.imageTintList = stateNullable.toolbarStyle.navigationIconColor?.let {
                ColorStateList.valueOf(
                    it.toInt()
                )
            }
            searchView.setTextColor(stateNullable.toolbarStyle.textColor)
            searchView.setBgFieldColor(stateNullable.toolbarStyle.fieldBackgroundColor)
            searchView.setIconsColor(stateNullable.toolbarStyle.iconsColor)

            // The status bar colour follows the toolbar background, and the accent or default
            // status bar appearance is then applied to match.
            requireActivity().window.statusBarColor = stateNullable.toolbarStyle.backgroundColor
            if (stateNullable.toolbarStyle.isAccent) {
                this@ProductListFragment.applyAccentStatusBar()
            } else {
                this@ProductListFragment.applyDefaultStatusBar()
            }

            includeCategoryHeader.tvCategoryTitle.text = stateNullable.title
            searchView.setText(stateNullable.searchQuery)
            includeCategoryHeader.tvCategoryTotal.isVisible = stateNullable.isLoading.not()
            val amount = stateNullable.totalCount
            // For example, 5 picks the quantity string for five items with 5 as its argument,
            // while 0 or less shows the empty text instead.
            includeCategoryHeader.tvCategoryTotal.text = if (amount > 0) {
                requireContext().resources.getQuantityString(
                    UiR.plurals.text_on_cart,
                    amount,
                    amount
                )
            } else {
                requireContext().getString(UiR.string.text_empty_cart)
            }

            recommendationsAdapter.h(stateNullable.recommendations)
            rvRecommendations.isVisible = stateNullable.recommendations.isEmpty().not()

            // List updating is marked true before the new products are submitted and set back to
            // false in the completion callback. Loading and content visibility therefore switch
            // only after the adapter has taken the new list.
            paginationHelper.setListUpdating(true)
            productsAdapter.j(stateNullable.products) {
                if (stateNullable.isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                    showContent(stateNullable.isEmpty)
                }
                paginationHelper.setListUpdating(false)
                // ScrollToTopHandled is dispatched only once loading has finished. While loading,
                // scrollToTop stays set and the scroll is repeated on later emissions.
                if (stateNullable.scrollToTop) {
                    val ln = rvProducts.layoutManager
                    ln?.V1(0)
                    if (stateNullable.isLoading.not()) {
                        viewModel.store.dispatch(ProductListEvent.ScrollToTopHandled)
                    }
                }
            }
            bindFiltersState(stateNullable)
        }
    }

    /**
     * Effect types that are not matched, including None, do nothing.
     */
    private fun handleAction(effect: ProductListEffect) {
        when (effect) {
            is ProductListEffect.None -> Unit

            is ProductListEffect.Back -> router.back()

            is ProductListEffect.ScrollToTop -> binding.rvProducts.G1(0)

            is ProductListEffect.ShowMessage -> when (effect.type) {
                // Only ERROR and DEFAULT messages are shown, as error and warning snackbars; any
                // other message type is dropped.
                MessageType.ERROR -> requireActivity().error(effect.text)

                MessageType.DEFAULT -> requireActivity().warning(effect.text)

                else -> {
                }
            }

            is ProductListEffect.OpenSearch -> router.navigate(
                CatalogNavAction.Search(
                    if (!effect.withoutQuery) {
                        // The query is read from the current state when the effect is handled, not
                        // when it was emitted; withoutQuery opens search with no query.
                        viewModel.state.value.searchQuery
                    } else {
                        null
                    }
                )
            )

            is ProductListEffect.OpenSearchResults -> router.navigate(
                CatalogNavAction.SearchResults(
                    if (!effect.withoutQuery) {
                        viewModel.state.value.searchQuery
                    } else {
                        null
                    }
                )
            )

            is ProductListEffect.OpenProduct -> router.navigate(
                CatalogNavAction.ProductCard(
                    ProductCardArgs(
                        effect.product,
                        effect.categoryId,
                        effect.categoryName,
                        null,
                        null,
                        null,
                        effect.position,
                        effect.totalCount,
                        effect.sorting,
                        effect.isSearchResult,
                        effect.source
                    )
                )
            )

            is ProductListEffect.OpenSubcategory -> router.navigate(
                CatalogNavAction.Subcategory(effect.id, effect.name)
            )

            is ProductListEffect.OpenSorting -> router.navigate(CatalogNavAction.Sorting(effect.sorting))

            is ProductListEffect.OpenFilters -> router.navigate(CatalogNavAction.Filters(effect.filters))

            is ProductListEffect.ShowError -> {
                // Only server errors carry text that is shown to the user; every other DomainError
                // is ignored here.
                val error = effect.error as? DomainError.Server
                if (error != null) {
                    requireActivity().error(error.message)
                }
            }

            is ProductListEffect.ShowTooltip -> tooltipController.show(effect)

            is ProductListEffect.OpenDeliveryMap -> router.navigate(
                GlobalNavAction.ToDeliveryMap(
                    DeliveryMapArgs.create(ScreenSource.OTHER)
                )
            )

            else -> Unit
        }
    }

    companion object {
        private const val LEGACY_FLAG_T = 0
        private const val LEGACY_FLAG_U = 0
        private const val LEGACY_FLAG_S = 0
    }
}
