/*
 * Renders a brand screen: a header with brand info and a horizontal banner row, a two-column
 * product grid that loads more pages on scroll, sort, quantity and filter controls, and two cart
 * blocks. Each state from viewModel.state goes through renderState, and each one-shot effect from
 * viewModel.sideEffects goes through handleSideEffect, which mostly navigates via router. User
 * actions flow back to the same store, either as events through dispatch or as effects through
 * postSideEffect. The scroll listener and renderState share the firstLoad flag to throttle page
 * requests, and pagingHelper stays locked while product items are being applied. Results from
 * dialogs, the sorting sheet and the amount picker also return to the store as events.
 */
package com.lansatec.catalog.presentation.brand.details

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.bannerItemDecoration
import cart.CartArgs
import com.lansatec.android.utils.recyclerView.LifecycleAwareLazyAdapter
import com.lansatec.catalog.R
import com.lansatec.catalog.databinding.FlFragmentBrandDetailsBinding
import com.lansatec.catalog.presentation.brand.details.adapter.BrandBannerAdapter
import com.lansatec.catalog.presentation.brand.details.adapter.BrandProductAdapter
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.toBottomNotificationArgs
import com.redmadrobot.extensions.viewbinding.viewBinding
import coroutines.observe
import dagger.hilt.android.AndroidEntryPoint
import decoration.GridSpacingDecoration
import dialog.DialogClick
import dialog.setDialogResultListener
import extensions.applyDarkStatusBar
import extensions.applyLightStatusBar
import extensions.resolveColor
import extensions.screenWidth
import extensions.setupShimmer
import helpers.BannerLoadingHelper
import helpers.FilterHelper
import helpers.SortHelper
import items.ProductListItem
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import message.MessageType
import model.Price
import mvi.BrandDetailsEvent
import mvi.BrandDetailsSideEffect
import mvi.RetryAction
import navigation.Router
import notification.NotificationParamsFactory
import paging.MotionTransition
import paging.PagingHelper
import routes.Route
import routing.CatalogNavAction
import sortsheet.setSortingResultListener
import source.CartSource
import theme.HeaderStyle
import theme.handleVisibility
import toast.showError
import toast.showMessage
import tracking.ScreenEvent
import design.R as DesignR
import icons.R as IconsR
import strings.R as StringsR

@AndroidEntryPoint
class BrandDetailsFragment : Hilt_BrandDetailsFragment(R.layout.fl_fragment_brand_details) {

    @Inject
    lateinit var router: Router

    private val viewModel: BrandDetailsViewModel by viewModels()
    private val binding: FlFragmentBrandDetailsBinding by viewBinding()

    // Set while a next page is being requested, cleared on every new state
    private var firstLoad = false

    /**
     * Built on first access, which is in setupBannerList, so the item width is measured from the
     * context at that moment; the banner adapter gets the filter helper.
     */
    private val bannerAdapter: BrandBannerAdapter by LifecycleAwareLazyAdapter(this) {
        BrandBannerAdapter(calculateItemWidth(), filterHelperLazy)
    }

    /**
     * Gets the banner-loading and sort helpers; its items list is also read by the grid's span
     * lookup and spacing decoration.
     */
    private val productAdapter: BrandProductAdapter by LifecycleAwareLazyAdapter(this) {
        BrandProductAdapter(bannerHelperLazy, sortHelperLazy)
    }

    /**
     * The three helpers are created lazily and all wrap the same viewModel.store, so clicks inside
     * either adapter reach the same reducer as the fragment's own events.
     */
    private val bannerHelperLazy by lazy { BannerLoadingHelper(viewModel.store) }
    private val sortHelperLazy by lazy { SortHelper(viewModel.store) }
    private val filterHelperLazy by lazy { FilterHelper(viewModel.store) }
    /**
     * Created eagerly with the fragment, but only wired to the view lifecycle in setupListeners;
     * the three start/end pairs cover the header, list and search motion states.
     */
    private val pagingHelper = PagingHelper(
        MotionTransition(R.id.brand_header_start, R.id.brand_header_end),
        MotionTransition(R.id.brand_list_start, R.id.brand_list_end),
        MotionTransition(R.id.brand_search_start, R.id.brand_search_end),
        true
    )

    /**
     * Gives the view a placeholder logo, the cart block background and configured shimmers before
     * any state arrives, so the first frame is never blank.
     */
    private fun setupPlaceholders() {
        binding.layoutHeader.layoutBrandInfo.ivBrandLogo.setImageResource(IconsR.drawable.ic_brand_placeholder)
        binding.run {
            layoutCart.root.background = ContextCompat.getDrawable(
                requireContext(),
                DesignR.drawable.bg_cart_block
            )
            sflLoading.setupShimmer()
            layoutHeader.layoutBrandInfo.sflTextLoading.setupShimmer()
        }
    }

    /**
     * Truncates rather than rounds, e.g. a 1080 px screen gives 1080 × 0.915 = 988.2, so each
     * banner is 988 px wide and the next one peeks in.
     */
    private fun calculateItemWidth(): Int {
        val screenWidth = requireContext().screenWidth()
        return (screenWidth * ITEM_WIDTH_RATIO).toInt()
    }

    /**
     * Runs on every state, so the show and hide handlers always follow the current header style;
     * both move pagingHelper over the same list and root views.
     */
    private fun bindVisibilityCallbacks(headerStyle: HeaderStyle) {
        binding.run {
            handleVisibility(
                headerStyle,
                onShow = {
                    pagingHelper.show(recyclerView, root)
                },
                onHide = {
                    pagingHelper.hide(recyclerView, root)
                }
            )
        }
    }

    /**
     * Exactly one cart block is visible: a light header shows the top block and hides the footer,
     * any other style does the reverse.
     */
    private fun renderToolbarState(state: BrandDetailsState) {
        binding.run {
            layoutFooterCart.root.visibility = if (state.headerStyle.isLight) View.GONE else View.VISIBLE
            layoutCart.root.visibility = if (state.headerStyle.isLight) View.VISIBLE else View.GONE

            // Both blocks always receive the same text, colors, icon and tints, so switching
            // header style never reveals stale content in the block that becomes visible.
            layoutCart.tvTitle.text = state.cartTitle
            layoutCart.tvTitle.setTextColor(requireActivity().resolveColor(state.cartStatus.titleColor))
            layoutCart.tvStatus.text = getString(state.cartStatus.textRes)
            layoutCart.tvStatus.setTextColor(requireActivity().resolveColor(state.cartStatus.textColor))
            layoutCart.tvStatus.setCompoundDrawablesWithIntrinsicBounds(state.cartStatus.iconRes, 0, 0, 0)
            layoutCart.ivIcon.imageTintList = ColorStateList.valueOf(state.headerStyle.accentColor)
            layoutCart.root.backgroundTintList = ColorStateList.valueOf(state.headerStyle.backgroundColor)

            layoutFooterCart.tvTitle.text = state.cartTitle
            layoutFooterCart.tvTitle.setTextColor(requireActivity().resolveColor(state.cartStatus.titleColor))
            layoutFooterCart.tvStatus.text = getString(state.cartStatus.textRes)
            layoutFooterCart.tvStatus.setTextColor(requireActivity().resolveColor(state.cartStatus.textColor))
            layoutFooterCart.tvStatus.setCompoundDrawablesWithIntrinsicBounds(state.cartStatus.iconRes, 0, 0, 0)
            layoutFooterCart.ivIcon.imageTintList = ColorStateList.valueOf(state.headerStyle.accentColor)
            layoutFooterCart.root.backgroundTintList = ColorStateList.valueOf(state.headerStyle.backgroundColor)
        }
    }

    /**
     * Runs as the completion callback of productAdapter.setItems, so visibility changes only after
     * the new items are applied.
     */
    private fun updateLoadingVisibility(
        state: BrandDetailsState,
        b: FlFragmentBrandDetailsBinding,
        fragment: BrandDetailsFragment
    ) {
        // While loading, only the shimmer container shows and both the list and the empty state
        // are hidden.
        if (state.isLoading) {
            b.sflLoading.showShimmer(true)
            b.nsvProgressContainer.visibility = View.VISIBLE
            b.emptyStateLayout.visibility = View.GONE
            b.recyclerView.visibility = View.GONE
        } else {
            b.sflLoading.a()
            b.nsvProgressContainer.visibility = View.GONE
            // After loading, exactly one of the empty state and the list is visible, chosen by
            // whether products is empty.
            b.emptyStateLayout.visibility = if (state.products.isEmpty()) View.VISIBLE else View.GONE
            b.recyclerView.visibility = if (state.products.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Ends the lock that renderState sets just before setItems, so paging transitions stay
        // blocked only while items are applied.
        fragment.pagingHelper.setLocked(false)
    }

    /**
     * Maps each effect either to a router destination built from the effect's fields or to a
     * direct view action; None does nothing.
     */
    private fun handleSideEffect(sideEffect: BrandDetailsSideEffect) = when (sideEffect) {
        is BrandDetailsSideEffect.Back -> {
            router.back()
        }
        is BrandDetailsSideEffect.OpenProduct -> {
            router.navigate(CatalogNavAction.Product(sideEffect.id))
        }
        is BrandDetailsSideEffect.ScrollToTop -> {
            binding.recyclerView.G1(0)
        }
        is BrandDetailsSideEffect.OpenBanner -> {
            router.navigate(CatalogNavAction.Banner(sideEffect.id, sideEffect.title))
        }
        is BrandDetailsSideEffect.OpenFilters -> {
            router.navigate(
                CatalogNavAction.Filters(
                    sideEffect.filters,
                    sideEffect.title,
                    sideEffect.brandId,
                    sideEffect.productsCount,
                    sideEffect.filtersCount,
                    sideEffect.categoryId,
                    sideEffect.sorting
                )
            )
        }
        is BrandDetailsSideEffect.ShowMessage -> {
            // SUCCESS messages produce no toast here; only ERROR and DEFAULT reach the user.
            when (sideEffect.type) {
                MessageType.ERROR -> requireActivity().showError(sideEffect.message)
                MessageType.DEFAULT -> requireActivity().showMessage(sideEffect.message)
                MessageType.SUCCESS -> Unit
            }
        }
        is BrandDetailsSideEffect.OpenSearch -> {
            router.navigate(CatalogNavAction.Search(sideEffect.query))
        }
        is BrandDetailsSideEffect.OpenAddress -> {
            router.navigate(CatalogNavAction.Address)
        }
        is BrandDetailsSideEffect.OpenFavorites -> {
            router.navigate(CatalogNavAction.Favorites)
        }
        is BrandDetailsSideEffect.ShowNotification -> {
            // The notification type is replaced by the enum's ordinal, so reordering the constants
            // of that enum changes the type that is sent.
            val params = NotificationParamsFactory.create(requireContext(), sideEffect)
                .copy(type = sideEffect.notificationType.ordinal)
            router.navigate(GlobalNavAction.ShowBottomNotification(params.toBottomNotificationArgs()))
        }
        is BrandDetailsSideEffect.None -> Unit
        is BrandDetailsSideEffect.ResetScroll -> {
            binding.recyclerView.layoutManager?.V1(0)
        }
        is BrandDetailsSideEffect.OpenLink -> {
            router.navigate(CatalogNavAction.Link(sideEffect.link))
        }
        is BrandDetailsSideEffect.OpenCart -> {
            router.navigate(GlobalNavAction.Cart(CartArgs.create(CartSource.OTHER)))
        }
    }

    /**
     * Applies a full state on every emission; no step checks what changed, so each call repaints
     * the colors, texts and lists.
     */
    private fun renderState(state: BrandDetailsState) {
        // Any new state reopens the scroll trigger, so the next page can be requested only after
        // the previous request has produced a state.
        if (firstLoad) {
            firstLoad = false
        }

        bindVisibilityCallbacks(state.headerStyle)
        bannerAdapter.setItems(state.banners)
        binding.run {
            renderToolbarState(state)
            toolbarBackground.backgroundTintList = ColorStateList.valueOf(state.headerStyle.backgroundColor)
            // A null iconTint clears the back icon tint instead of keeping the previous one.
            ivBack.imageTintList = state.headerStyle.iconTint?.let { ColorStateList.valueOf(it) }
            filterField.setTextColor(state.headerStyle.contentColor)
            filterField.setIconsColor(state.headerStyle.contentColor)
            filterField.setBgFieldColor(state.headerStyle.fieldBackgroundColor)
            // The status bar color and its light or dark icon mode both follow the header style,
            // keeping them readable against the toolbar.
            requireActivity().window.statusBarColor = state.headerStyle.backgroundColor
            if (state.headerStyle.isLight) {
                applyLightStatusBar(this@BrandDetailsFragment)
            } else {
                applyDarkStatusBar(this@BrandDetailsFragment)
            }

            // Header
            layoutHeader.layoutBrandInfo.tvBrandName.text = state.title
            // The total is hidden only while loading with a zero count; e.g. loading with 12
            // products already known still shows "12".
            layoutHeader.layoutBrandInfo.tvCategoryTotal.visibility =
                if (state.isLoading && state.productsCount == 0) View.GONE else View.VISIBLE
            // productsCount both picks the plural form and fills the number in the text.
            layoutHeader.layoutBrandInfo.tvCategoryTotal.text = resources.getQuantityString(
                DesignR.plurals.products_count,
                state.productsCount,
                state.productsCount
            )

            // Locks paging before the items change; updateLoadingVisibility unlocks it once the
            // adapter runs the callback.
            pagingHelper.setLocked(true)
            productAdapter.setItems(state.products) {
                updateLoadingVisibility(state, this, this@BrandDetailsFragment)
            }

            // Sort and quantity
            layoutControls.chipSort.title = state.sortingTitle
            // Sort and quantity are disabled while loading, so no change can be requested against
            // a list still being replaced.
            layoutControls.chipSort.isEnabled = !state.isLoading
            layoutControls.btnQuantity.isEnabled = !state.isLoading
            layoutControls.btnQuantity.setHint(state.quantity.toString())
            layoutControls.btnQuantity.setHintVisible(state.isQuantityVisible)

            // The text shimmer is visible and running only while loading.
            if (state.isLoading) {
                layoutHeader.layoutBrandInfo.sflTextLoading.visibility = View.VISIBLE
            } else {
                layoutHeader.layoutBrandInfo.sflTextLoading.visibility = View.GONE
            }
            if (state.isLoading) {
                layoutHeader.layoutBrandInfo.sflTextLoading.showShimmer(true)
            } else {
                layoutHeader.layoutBrandInfo.sflTextLoading.a()
            }

            // ScrollHandled is dispatched only once loading has finished, so while loading the
            // flag stays set and the reset repeats on each state until a loaded one arrives.
            if (state.scrollToTop) {
                recyclerView.layoutManager?.V1(0)
                if (!state.isLoading) {
                    viewModel.store.dispatch(BrandDetailsEvent.ScrollHandled)
                }
            }
        }
    }

    private fun setupBannerList() {
        binding.layoutHeader.rvBanners.run {
            layoutManager = LinearLayoutManager(context).apply {
                j3(LinearLayoutManager.HORIZONTAL)
            }
            adapter = bannerAdapter
            addItemDecoration(bannerItemDecoration())
        }
    }

    /**
     * Builds a two-column grid in which products sit side by side and every other item kind fills
     * a whole row.
     */
    private fun setupProductGrid() {
        binding.recyclerView.run {
            val manager = GridLayoutManager(requireContext(), 2)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Products and loading placeholders take one of two spans; every other item, such
                // as a banner, takes both. E.g. [Banner, Product, Product, Product] puts the
                // banner on row 0, two products on row 1 and one on row 2.
                override fun getSpanSize(position: Int): Int =
                    if (position == -1) {
                        0
                    } else {
                        when (productAdapter.items[position]) {
                            is ProductListItem.Product, is ProductListItem.ProductLoading -> 1
                            else -> 2
                        }
                    }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Requests the next page once the last rows come into view
                    if (!firstLoad && manager.findLastVisibleItemPosition() >= manager.itemCount - 2) {
                        // Set before dispatching so further scroll callbacks send no duplicate
                        // requests until renderState clears it.
                        firstLoad = true
                        viewModel.store.dispatch(BrandDetailsEvent.LoadMore.Request(false))
                    }
                }
            })
            // The layout manager is assigned only after its span lookup and scroll listener are
            // set, and the adapter last.
            layoutManager = manager
            // The second column gets a start gap, banners get their own top and bottom gaps, and
            // the first row gets a top gap; getOrNull sends out-of-range positions to the
            // non-banner branches.
            addItemDecoration(
                GridSpacingDecoration(
                    spanCount = 2,
                    startOffset = { recycler, _, column, _ ->
                        if (column == 1) {
                            recycler.resources.getDimensionPixelSize(DesignR.dimen.grid_column_offset)
                        } else {
                            0
                        }
                    },
                    topOffset = { recycler, row, _, position ->
                        val item = (recycler.adapter as? BrandProductAdapter)?.items?.getOrNull(position)
                        if (item is ProductListItem.Banner) {
                            recycler.resources.getDimensionPixelSize(DesignR.dimen.grid_banner_top_offset)
                        } else if (row == 0) {
                            recycler.resources.getDimensionPixelSize(DesignR.dimen.grid_top_offset)
                        } else {
                            0
                        }
                    },
                    bottomOffset = { recycler, _, _, position ->
                        val item = (recycler.adapter as? BrandProductAdapter)?.items?.getOrNull(position)
                        if (item is ProductListItem.Banner) {
                            recycler.resources.getDimensionPixelSize(DesignR.dimen.grid_banner_bottom_offset)
                        } else {
                            recycler.resources.getDimensionPixelSize(DesignR.dimen.grid_bottom_offset)
                        }
                    }
                )
            )
            adapter = productAdapter
        }
    }

    private fun setupListeners() {
        binding.run {
            // Binds pagingHelper to the view lifecycle, not the fragment's, together with the root
            // and header container.
            pagingHelper.attach(viewLifecycleOwner.lifecycle, root, headerContainer)
            // Back and both cart clicks post effects straight to the store, while sort, quantity
            // and filter clicks dispatch events for the reducer.
            ivBack.setOnClickListener { onBackClicked(this@BrandDetailsFragment, it) }
            layoutControls.chipSort.setOnClickListener { onSortClicked(this@BrandDetailsFragment, it) }
            layoutControls.btnQuantity.setOnClickListener { onQuantityClicked(this@BrandDetailsFragment, it) }
            filterField.setOnClickListener { onFilterClicked(this@BrandDetailsFragment, it) }
            layoutCart.root.setOnClickListener { onCartClicked(this@BrandDetailsFragment, it) }
            layoutFooterCart.root.setOnClickListener { onFooterCartClicked(this@BrandDetailsFragment, it) }
        }
        // The dialog's request key decides which load is retried.
        setDialogResultListener { result ->
            val retryAction = RetryAction.from(result.requestKey)
            when (result.clickType) {
                DialogClick.PRIMARY_CLICKED -> {
                    // Detail and initial-load failures both map to Loading.Retry; a load-more
                    // failure re-requests the page with true; an unknown key dispatches nothing.
                    val event = when (retryAction) {
                        RetryAction.RETRY_DETAILS_LOADING,
                        RetryAction.RETRY_INIT_LOADING -> BrandDetailsEvent.Loading.Retry
                        RetryAction.RETRY_LOAD_MORE -> BrandDetailsEvent.LoadMore.Request(true)
                        RetryAction.UNKNOWN -> null
                    }
                    if (event != null) {
                        viewModel.store.dispatch(event)
                    }
                }
                // The secondary button leaves the screen; any other click type is ignored.
                DialogClick.SECONDARY_CLICKED -> {
                    viewModel.store.postSideEffect(BrandDetailsSideEffect.Back)
                }
                else -> {}
            }
        }
    }

    private fun registerResultListener() {
        // The key and result names must match those used by the screen that sends the amount.
        setFragmentResultListener("REQUEST_SELECT_AMOUNT") { _, bundle ->
            val offerId = bundle.getString("RESULT_OFFER_ID")
            // Missing numeric entries read as 0 and missing strings as null.
            val amount = bundle.getInt("RESULT_AMOUNT")
            val productId = bundle.getString("RESULT_PRODUCT_ID")
            val price = bundle.getFloat("RESULT_PRICE")
            val oldPrice = bundle.getFloat("RESULT_OLD_PRICE")
            val itemName = bundle.getString("RESULT_ITEM_NAME")

            // offerId is the only required field: without it nothing is dispatched, while
            // productId and itemName may stay null.
            offerId?.let {
                viewModel.store.dispatch(
                    BrandDetailsEvent.AmountSelected(
                        offerId = it,
                        amount = amount,
                        productId = productId,
                        price = Price.empty().copy(price, oldPrice),
                        itemName = itemName
                    )
                )
            }
        }
    }

    /**
     * Views, listeners and adapters are set up before the flows are observed, so the first state
     * finds the grid and banner list ready.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupPlaceholders()
        setupListeners()
        setupBannerList()
        setupProductGrid()
        registerResultListener()
        // All three collections are bound to viewLifecycleOwner, so they stop with the view rather
        // than the fragment.
        viewModel.state.onEach(::renderState).observe(viewLifecycleOwner)
        viewModel.sideEffects.onEach(::handleSideEffect).observe(viewLifecycleOwner)
        // Each brandId emission sends a screen-opened analytics event whose path is the brand
        // route path with the id appended.
        viewModel.brandId.onEach { brandId ->
            viewModel.store.dispatch(
                BrandDetailsEvent.Analytics.ScreenOpened(
                    ScreenEvent(
                        Route.BRANDS_DETAIL.path + brandId,
                        getString(StringsR.string.screen_brand_details),
                        javaClass.simpleName
                    )
                )
            )
        }.observe(viewLifecycleOwner)
        setSortingResultListener { newSorting ->
            viewModel.store.dispatch(BrandDetailsEvent.Sort.Change(newSorting))
        }
        // A non-null bundle means the view is recreated from saved state, and Restored is
        // dispatched only after the observers are in place.
        if (bundle != null) {
            viewModel.store.dispatch(BrandDetailsEvent.Restored)
        }
    }

    /**
     * Back is posted as an effect, skipping the reducer; handleSideEffect then calls router.back.
     */
    private fun onBackClicked(fragment: BrandDetailsFragment, view: View) {
        fragment.viewModel.store.postSideEffect(BrandDetailsSideEffect.Back)
    }

    /**
     * Sort, quantity and filter clicks only dispatch events; any sheet or screen they open comes
     * back as a side effect.
     */
    private fun onSortClicked(fragment: BrandDetailsFragment, view: View) {
        fragment.viewModel.store.dispatch(BrandDetailsEvent.Sort.Open)
    }

    private fun onQuantityClicked(fragment: BrandDetailsFragment, view: View) {
        fragment.viewModel.store.dispatch(BrandDetailsEvent.Quantity.Open)
    }

    private fun onFilterClicked(fragment: BrandDetailsFragment, view: View) {
        fragment.viewModel.store.dispatch(BrandDetailsEvent.FilterClicked)
    }

    /**
     * The top and footer cart blocks post the same OpenCart effect, so either one opens the cart
     * with CartSource.OTHER.
     */
    private fun onCartClicked(fragment: BrandDetailsFragment, view: View) {
        fragment.viewModel.store.postSideEffect(BrandDetailsSideEffect.OpenCart)
    }

    private fun onFooterCartClicked(fragment: BrandDetailsFragment, view: View) {
        fragment.viewModel.store.postSideEffect(BrandDetailsSideEffect.OpenCart)
    }

    private companion object {
        const val SPAN_UNSET = 0
        /**
         * Fraction of the screen width given to each banner in calculateItemWidth.
         */
        const val ITEM_WIDTH_RATIO = 0.915
        const val OFFSET_NONE = 0

        const val TYPE_DEFAULT = 0
        const val TYPE_LOADING = 0
        const val TYPE_CONTENT = 1
        const val TYPE_ERROR = 2
        const val TYPE_EMPTY = 1
        const val TYPE_FOOTER = 2

        const val FLAG_NONE = 0
        const val FLAG_DEFAULT = 0
        const val FLAG_CLEAR = 0
    }
}
