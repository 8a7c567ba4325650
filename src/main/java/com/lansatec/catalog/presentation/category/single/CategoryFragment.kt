/*
 * Shows one catalog category as a two-column product grid with a tag strip, a header, filter and
 * sorting buttons and a delivery info bar, all driven by the CategoryViewModel store.
 * onViewCreated wires up adapters, click listeners and the grid. It then collects state into
 * renderState, effects into handleAction and errors back into the store as error events, all
 * scoped to the view lifecycle. User actions reach the store either as dispatched CatalogEvents or
 * as CategoryEffects sent directly, and handleAction turns the effects it receives into router
 * navigation, toasts or scrolling. The scrollPending flag links the load-more listener and
 * renderState, so only one next-page request is made between state emissions.
 */
package com.lansatec.catalog.presentation.category.single

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ProductSource
import appearance.handleTransition
import catalog.CatalogNavAction
import catalog.R
import category.CatalogEvent
import category.CategoryEffect
import categoryui.CategoryState
import categoryui.OfferAdapter
import categoryui.gridItemDecoration
import categoryui.hideLoading
import categoryui.hideTagsLoading
import categoryui.showLoading
import categoryui.showTagsLoading
import com.lansatec.android.utils.recyclerView.LifecycleAwareLazyAdapter
import com.lansatec.catalog.databinding.FlCatalogCategoryFragmentBinding
import com.lansatec.catalog.presentation.category.single.adapter.CategoryAdapter
import com.lansatec.catalog.presentation.search.adapter.TagsAdapter
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.ui.recyclerview.addOnLoadMoreListener
import com.redmadrobot.extensions.viewbinding.ViewBindingDelegate
import common.R as CommonR
import dagger.hilt.android.AndroidEntryPoint
import decoration.OffsetItemDecoration
import decoration.isLastPosition
import delivery.DeliveryMapSource
import deliverymap.DeliveryMapArgs
import design.R as DesignR
import errors.AppError
import extensions.applyDarkStatusBar
import extensions.applyLightStatusBar
import extensions.colorOf
import extensions.hideShimmers
import extensions.setResultListener
import helpers.DialogHelper
import helpers.MessageHelper
import items.CatalogItem
import kotlinx.coroutines.flow.onEach
import lifecycle.strictCollectIn
import listener.ProductListener
import model.Product
import motion.MotionHelper
import motion.MotionRange
import routing.Router
import sorting.subscribeSortingSuccess
import toast.showToast
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint
class CategoryFragment : Hilt_CategoryFragment(R.layout.fl_catalog_category_fragment) {
    /**
     * Set when the grid requests the next page and cleared on every rendered state, so
     * LoadNextPage is dispatched at most once until a new state arrives.
     */
    private var scrollPending = false

    internal val viewModel by viewModels<CategoryViewModel>()

    @Inject
    lateinit var router: Router

    private val binding by ViewBindingDelegate(this, FlCatalogCategoryFragmentBinding::class)
    /**
     * Built on first access, after construction has finished, so offerAdapter and productListener,
     * which are declared further down, are ready by then.
     */
    private val categoryAdapter by LifecycleAwareLazyAdapter(this) {
        CategoryAdapter(offerAdapter, productListener)
    }
    /**
     * Link tags open their URL through openUrl, while category tags send an OpenSubcategory effect
     * that carries the tag's id, parent code, name and position.
     */
    private val tagsAdapter by LifecycleAwareLazyAdapter(this) {
        TagsAdapter(::openUrl) { id, name, parentCategoryCode, position ->
            viewModel.store.sendEffect(
                CategoryEffect.OpenSubcategory(id, parentCategoryCode, name, position),
            )
        }
    }

    /**
     * Lazy because requireContext and requireActivity only succeed once the fragment is attached,
     * and the activity is held through a WeakReference.
     */
    private val messageHelper by lazy {
        MessageHelper(requireContext(), router, WeakReference(requireActivity()))
    }
    /**
     * Created on its first use in setupClickListeners, where subscribe is called once per view
     * creation.
     */
    private val dialogHelper by lazy {
        DialogHelper(viewModel.store, WeakReference(this))
    }

    /**
     * Passed into CategoryAdapter, so offer interactions inside the grid dispatch straight to the
     * same store.
     */
    private val offerAdapter by lazy {
        OfferAdapter(viewModel.store)
    }

    /**
     * Cart changes from grid items are dispatched with ProductSource.Category, which tags them as
     * coming from this screen.
     */
    private val productListener =
        object : ProductListener {
            override fun onAddToCart(
                product: Product,
                offerId: String,
            ) {
                viewModel.store.dispatch(
                    CatalogEvent.Cart.Add(
                        product,
                        offerId,
                        ProductSource.Category,
                    ),
                )
            }

            override fun onRemoveFromCart(
                product: Product,
                offerId: String,
            ) {
                viewModel.store.dispatch(
                    CatalogEvent.Cart
                        .Remove(
                            product,
                            offerId,
                            ProductSource.Category,
                        ),
                )
            }
        }

    /**
     * Created with the fragment but only attached to a view and lifecycle in setupClickListeners,
     * so it must not be driven before onViewCreated runs.
     */
    private val motionHelper =
        MotionHelper(
            MotionRange(R.id.view_top_start, R.id.view_top_end),
            MotionRange(R.id.view_bottom_start, R.id.view_bottom_end),
            MotionRange(R.id.button_bottom_start, R.id.button_bottom_end),
            true,
        )

    /**
     * The loading indicator is hidden on pause, so it does not stay visible if the screen is left
     * during a load.
     */
    override fun onPause() {
        binding.hideLoading()
        super.onPause()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: adapters and listeners are set up before the flows are collected, so the
        // first emitted state has a configured RecyclerView and an attached motion helper to
        // render into.
        hideShimmers()
        setupAdapters()
        setupClickListeners()
        setupGrid()

        // State
        viewModel.state
            .onEach(::renderState)
            .strictCollectIn(viewLifecycleOwner)

        // Effect
        viewModel.effects
            .onEach(::handleAction)
            .strictCollectIn(viewLifecycleOwner)

        // Every error from the ViewModel is sent back into the store as an Occurred event, tagged
        // with this class's simple name and the localized screen name.
        viewModel.errors
            .onEach {
                viewModel.store.dispatch(
                    CatalogEvent.Error.Occurred(
                        this@CategoryFragment.javaClass.simpleName,
                        getString(CommonR.string.screen_category),
                        it,
                    ),
                )
            }
            .strictCollectIn(viewLifecycleOwner)

        // Results from the amount selection and product details screens are routed by the private
        // request keys in the companion object.
        setFragmentResultListener(Companion.REQUEST_SELECT_AMOUNT, viewModel::onAmountSelected)
        setResultListener(Companion.REQUEST_PRODUCT_DETAILS_CITY_CHANGED, viewModel::onCityChanged)

        // A sorting chosen on the sorting screen comes back here and is dispatched as a Change
        // event.
        subscribeSortingSuccess { newSorting ->
            viewModel.store.dispatch(
                CatalogEvent.Sorting.Change(newSorting),
            )
        }
    }

    private fun renderState(state: CategoryState) {
        val uiState = state.appearance
        val content = binding
        // Any new state re-enables the load-more listener, whether or not the page load succeeded.
        if (scrollPending) {
            scrollPending = false
        }
        // handleTransition runs either the start or the end lambda according to the appearance,
        // which collapses or expands the motion layout around the list.
        uiState.handleTransition(
            {
                motionHelper.transitionToStart(
                    content.recyclerView,
                    content.root,
                )
            },
            {
                motionHelper.transitionToEnd(
                    content.recyclerView,
                    content.root,
                )
            },
        )
        bindPrices(state)
        with(content) {
            toolbarBackground.backgroundTintList =
                ColorStateList.valueOf(
                    uiState.backgroundColor,
                )
            // A null iconTint clears the tint, leaving the back icon with its own colors.
            ivBack.imageTintList =
                uiState.iconTint?.let {
                    ColorStateList.valueOf(
                        it,
                    )
                }
            searchField.setTextColor(
                uiState.textColor,
            )
            searchField.setIconsColor(
                uiState.textColor,
            )
            searchField.setBgFieldColor(
                uiState.fieldColor,
            )
            // The window status bar gets the toolbar background color, and its icon style then
            // follows isDark.
            requireActivity().window.statusBarColor = uiState.backgroundColor
        }
        if (uiState.isDark) {
            applyDarkStatusBar()
        } else {
            applyLightStatusBar()
        }
        // The motion helper is flagged as updating until the list diff is committed, which spans
        // the asynchronous submitList.
        motionHelper.setUpdating(true)
        // The callback runs after the new list is applied, so scrolling to position 0 and toggling
        // the loading indicator act on the new items and not the old ones.
        categoryAdapter.submitList(state.items) {
            if (state.scrollToTop) {
                content.recyclerView.layoutManager?.scrollToPosition(0)
            }
            if (state.isLoading) {
                content.showLoading()
            } else {
                content.hideLoading()
            }
            motionHelper.setUpdating(false)
        }

        tagsAdapter.submitList(state.tags)
        with(content.header) {
            ivImage.setImageResource(state.imageRes)
            tvTitle.text = state.title
            // productsCount is passed twice: once to pick the plural form and once as the format
            // argument, so a count of 5 picks the form for 5 and prints 5.
            tvCount.text =
                resources.getQuantityString(
                    DesignR.plurals.products_count,
                    state.productsCount,
                    state.productsCount,
                )
        }
        if (state.isTagsLoading) {
            content.showTagsLoading()
        } else {
            content.hideTagsLoading()
        }
        with(content.filters) {
            // The hint always holds the filter count, and isFiltersCountVisible alone decides
            // whether it shows.
            btnFilters.hint = state.filtersCount.toString()
            btnFilters.isHintVisible = state.isFiltersCountVisible
            btnFilters.isEnabled = !state.isLoading
            btnSorting.isEnabled = !state.isLoading
        }
        // Also scrolls right away, before the diff is committed. ScrolledToTop is dispatched only
        // when loading has finished, so a state that is still loading keeps scrollToTop set and is
        // scrolled again.
        if (state.scrollToTop) {
            content.recyclerView.layoutManager?.scrollToPosition(0)

            if (!state.isLoading) {
                viewModel.store.dispatch(
                    CatalogEvent.ScrolledToTop,
                )
            }
        }
    }

    /**
     * Both shimmer containers, the list one and the one in the filters block, are stopped when the
     * view is created.
     */
    private fun hideShimmers() =
        binding.apply {
            sflLoading.hideShimmers()
            filters.sflLoading.hideShimmers()
        }

    /**
     * Both delivery bars get the same data and only the one that matches isDark is visible, so a
     * theme switch always shows current values.
     */
    private fun bindPrices(state: CategoryState) =
        with(binding) {
            deliveryInfo.root.isVisible = !state.appearance.isDark
            deliveryInfoDark.root.isVisible = state.appearance.isDark
            deliveryInfoDark.tvAddress.text = state.address
            deliveryInfoDark.tvAddress.setTextColor(
                requireActivity().colorOf(
                    state.delivery.addressColorRes,
                ),
            )
            deliveryInfoDark.tvDeliveryType.text = getString(state.delivery.titleRes)
            deliveryInfoDark.tvDeliveryType.setTextColor(
                requireActivity().colorOf(
                    state.delivery.titleColorRes,
                ),
            )
            // Only the start drawable is set, and the zeros leave the top, end and bottom
            // positions empty.
            deliveryInfoDark.tvDeliveryType.setCompoundDrawablesWithIntrinsicBounds(
                state.delivery.iconRes,
                0,
                0,
                0,
            )
            deliveryInfoDark.ivArrow.imageTintList = ColorStateList.valueOf(state.appearance.arrowTint)
            deliveryInfoDark.root.backgroundTintList = ColorStateList.valueOf(state.appearance.backgroundColor)

            deliveryInfo.tvAddress.text = state.address
            deliveryInfo.tvAddress.setTextColor(
                requireActivity().colorOf(
                    state.delivery.addressColorRes,
                ),
            )
            deliveryInfo.tvDeliveryType.text = getString(state.delivery.titleRes)
            deliveryInfo.tvDeliveryType.setTextColor(
                requireActivity().colorOf(
                    state.delivery.titleColorRes,
                ),
            )
            deliveryInfo.tvDeliveryType.setCompoundDrawablesWithIntrinsicBounds(
                state.delivery.iconRes,
                0,
                0,
                0,
            )
            deliveryInfo.ivArrow.imageTintList = ColorStateList.valueOf(state.appearance.arrowTint)
            deliveryInfo.root.backgroundTintList = ColorStateList.valueOf(state.appearance.backgroundColor)
        }

    private fun setupAdapters() {
        binding.filters.rvTags.adapter = tagsAdapter
        // Start offset is wider for the first tag, end offset is added after the last one
        binding.filters.rvTags.addItemDecoration(
            OffsetItemDecoration(
                0,
                { parent, position, _ ->
                    if (position == 0) {
                        parent.resources.getDimensionPixelSize(DesignR.dimen.tag_first_offset)
                    } else {
                        parent.resources.getDimensionPixelSize(DesignR.dimen.tag_offset)
                    }
                },
                { parent, position, _ ->
                    val adapter = parent.adapter
                    // With no adapter or at any position but the last, no end offset is added.
                    if (adapter != null && adapter.isLastPosition(position)) {
                        parent.resources.getDimensionPixelSize(DesignR.dimen.tag_last_offset)
                    } else {
                        0
                    }
                },
            ),
        )
    }

    /**
     * Two-column grid in which products and product stubs take one cell and every other item type
     * spans the full width. For example, a non-product item at position 0 takes both spans and the
     * next two products share a row.
     */
    private fun setupGrid() {
        val layoutManager =
            GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // NO_POSITION is answered with span 0 instead of indexing currentList with -1.
                    if (position == RecyclerView.NO_POSITION) return 0
                    return when (categoryAdapter.currentList[position]) {
                        is CatalogItem.Product, is CatalogItem.ProductStub -> 1
                        else -> 2
                    }
                }
            }
        // Requests the next page once, until a new state arrives
        binding.recyclerView.addOnLoadMoreListener(2) {
            // A second trigger before the next state is ignored.
            if (!scrollPending) {
                scrollPending = true
                viewModel.store.dispatch(CatalogEvent.LoadNextPage)
            }
        }
        with(binding.recyclerView) {
            // The layout manager with its span lookup is set before the adapter, so the first
            // layout already uses two columns.
            this.layoutManager = layoutManager
            addItemDecoration(
                gridItemDecoration(),
            )
            adapter = categoryAdapter
        }
    }

    private fun setupClickListeners() {
        // Also subscribes the dialog helper and attaches the motion helper to the view lifecycle,
        // so it must run once per view creation.
        dialogHelper.subscribe()
        motionHelper.attach(
            viewLifecycleOwner.lifecycle,
            binding.root,
            binding.headerContainer,
        )
        with(binding) {
            ivBack.setOnClickListener {
                // Back goes through the store as an effect and not as a direct router call, so
                // handleAction is where it is turned into router.back().
                viewModel.store.sendEffect(
                    CategoryEffect.Back,
                )
            }
            // Filters and sorting are dispatched as events, leaving the store to decide whether to
            // open them.
            filters.btnFilters.setOnClickListener {
                viewModel.store.dispatch(
                    CatalogEvent.Filters.Open,
                )
            }
            filters.btnSorting.setOnClickListener {
                viewModel.store.dispatch(
                    CatalogEvent.Sorting.Open,
                )
            }
            searchField.setOnClickListener {
                viewModel.onSearchClick()
            }
            // Both delivery bars send the same OpenDeliveryMap effect, whichever one is visible.
            deliveryInfoDark.root.setOnClickListener {
                viewModel.store.sendEffect(
                    CategoryEffect.OpenDeliveryMap,
                )
            }
            deliveryInfo.root.setOnClickListener {
                viewModel.store.sendEffect(
                    CategoryEffect.OpenDeliveryMap,
                )
            }
        }
    }

    /**
     * Maps each effect to one UI action. Navigation effects become router calls, and ScrollToTop
     * scrolls smoothly, unlike the instant jump used in renderState. Idle does nothing.
     */
    private fun handleAction(action: CategoryEffect) {
        // The when covers each CategoryEffect case, and OpenDeliveryMap always opens the map with
        // the OTHER source.
        when (action) {
            is CategoryEffect.ShowMessage -> messageHelper.show(action)
            CategoryEffect.OpenFilters -> router.navigate(
                CatalogNavAction.Filters,
            )

            CategoryEffect.OpenSorting -> router.navigate(
                CatalogNavAction.Sorting,
            )

            CategoryEffect.Exit -> router.exit()
            CategoryEffect.Back -> router.back()
            is CategoryEffect.OpenProductDetails ->
                router.navigate(
                    CatalogNavAction.ProductDetails(
                        action.productId,
                        action.productCode,
                        action.offerId,
                        action.source,
                    ),
                )

            is CategoryEffect.OpenSearch ->
                router.navigate(
                    CatalogNavAction.Search(
                        action.query,
                    ),
                )

            is CategoryEffect.ShowError -> {
                // Only errors that carry a message show a toast, and any other AppError is dropped
                // here.
                val error = action.error as? AppError.WithMessage
                if (error != null) {
                    requireActivity().showToast(error.message)
                }
            }

            is CategoryEffect.OpenAmountSelection ->
                router.navigate(
                    CatalogNavAction.AmountSelection(
                        code = action.code,
                        sign = action.sign,
                        vat = action.vat,
                        filterAmount = action.filterAmount,
                        includeAmount = action.includeAmount,
                    ),
                )

            is CategoryEffect.OpenDeliveryZone ->
                router.navigate(
                    CatalogNavAction.DeliveryZone(
                        action.deliveryId,
                    ),
                )

            is CategoryEffect.OpenSubcategory ->
                router.navigate(
                    CatalogNavAction.Subcategory(
                        action.id,
                        action.parentCategoryCode,
                        action.name,
                        action.position,
                    ),
                )

            is CategoryEffect.ScrollToTop -> binding.recyclerView.smoothScrollToPosition(0)
            is CategoryEffect.Idle -> Unit
            is CategoryEffect.OpenUrl -> openUrl(action.url)
            is CategoryEffect.ShowOpenUrlError ->
                requireActivity().showToast(
                    getString(
                        DesignR.string.error_open_link,
                    ),
                )

            is CategoryEffect.OpenDeliveryMap ->
                router.navigate(
                    GlobalNavAction.ToDeliveryMap(
                        DeliveryMapArgs.create(DeliveryMapSource.OTHER),
                    ),
                )
        }
    }

    /**
     * Any exception from parsing or starting the view intent, such as no app being able to handle
     * the URL, is turned into a ShowOpenUrlError effect, which handleAction shows as a toast.
     */
    private fun openUrl(url: String) {
        try {
            val webpage: Uri = url.toUri()
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            startActivity(intent)
        } catch (e: Exception) {
            viewModel.store.sendEffect(
                CategoryEffect.ShowOpenUrlError,
            )
        }
    }

    /**
     * These keys must match the request keys used by the screens that set the amount selection and
     * city change results, or the listeners never fire.
     */
    companion object {
        private const val REQUEST_SELECT_AMOUNT = "REQUEST_SELECT_AMOUNT"
        private const val REQUEST_PRODUCT_DETAILS_CITY_CHANGED = "REQUEST_PRODUCT_DETAILS_CITY_CHANGED"
    }
}
