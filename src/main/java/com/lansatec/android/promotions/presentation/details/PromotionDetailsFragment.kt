/*
 * Shows the details screen of one promotion: a themed header with a banner, a delivery-address
 * block, sort and filter controls, and a two-column grid of promotion items. User input becomes an
 * action dispatched to the view model's component, or an effect sent straight to it. The
 * component's state flow comes back through onRenderState, and one-off effects come back through
 * handleEffect, which shows toasts or navigates with the injected router. onViewCreated wires the
 * recycler, shimmers and listeners before it collects the flows, and it dispatches the first Init
 * or Refresh last. An atomic flag makes sure that only one LoadMore goes out per rendered state.
 */
package com.lansatec.android.promotions.presentation.details

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import catalog.PriceInfo
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.promotions.PromotionsNavAction
import com.lansatec.promotions.R
import com.lansatec.promotions.databinding.FlPromotionDetailsFragmentBinding
import com.lansatec.ui.recyclerview.addOnScrolledToEndListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeepLinkPath
import dialog.DialogEvent
import dialog.setDialogResultListener
import extensions.applyDefaultShimmer
import extensions.contextColor
import extensions.loadImage
import extensions.setBackgroundTransparentStatusBar
import extensions.setLightStatusBar
import items.PromotionDetailsAdapter
import items.PromotionItem
import items.createItemDecoration
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import lifecycle.collectIn
import listitems.CommonItem
import message.MessageType
import promotiondetails.PromoActionHandler
import promotiondetails.PromotionCardListener
import promotiondetails.PromotionDetailsViewState
import promotiondetails.bindContentState
import promotiondetails.bindLoading
import qr.QrSource
import router.Router
import screenstate.ScreenStateHelper
import screenstate.StateMessage
import share.ShareData
import sorting.subscribeSorting
import source.OpenSource
import store.PromotionAction
import store.PromotionEffect
import theme.HeaderTheme
import theme.fold
import toast.showDefaultToast
import toast.showErrorToast
import design.R as DesignR
import strings.R as StringsR

/**
 * Hilt injects the fields marked with Inject, so router is only usable once the fragment has been
 * attached.
 */
@AndroidEntryPoint
class PromotionDetailsFragment : Fragment(R.layout.fl_promotion_details_fragment) {

    @Inject
    lateinit var router: Router
    private val viewModel: PromotionDetailsViewModel by viewModels()
    private val binding: FlPromotionDetailsFragmentBinding by viewBinding()

    /**
     * The adapter is created lazily because its listener needs the view model's component. It is a
     * fragment field, so a recreated view gets the same adapter instance again.
     */
    private val adapter by lazy {
        PromotionDetailsAdapter(PromotionCardListener(viewModel.getComponent()))
    }

    private var viewTreeObserver: ViewTreeObserver? = null
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Is true from the moment a LoadMore is dispatched until the next state is rendered. Scroll
     * callbacks that arrive in between do not dispatch another page request.
     */
    private val isScrollPending = AtomicBoolean(false)
    /**
     * Pairs a title and a description string for each of the error, empty and offline
     * placeholders. The helper is bound to the view lifecycle in setupClicks and switched between
     * collapsed and expanded in applyHeader.
     */
    private val stateHelper =
        ScreenStateHelper(
            errorLayout = StateMessage(
                R.string.promotions_error_title,
                R.string.promotions_error_description,
            ),
            emptyLayout = StateMessage(
                R.string.promotions_empty_title,
                R.string.promotions_empty_description,
            ),
            offlineLayout = StateMessage(
                R.string.promotions_offline_title,
                R.string.promotions_offline_description,
            ),
        )

    /**
     * Is lazy because requireContext only works while the fragment is attached. It is first built
     * on a primary dialog click or on a PromoAction effect.
     */
    private val promoActions by lazy {
        PromoActionHandler(router, viewModel.getComponent(), requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupShimmer()
        setupClicks()
        // All three flows are collected with the view lifecycle owner, so each collection belongs
        // to the current view instance rather than to the fragment.
        viewModel.flowViewState.onEach { onRenderState(it) }.collectIn(viewLifecycleOwner)
        viewModel.flowEffects.onEach { handleEffect(it) }.collectIn(viewLifecycleOwner)
        // Each emitted promotion id becomes a share request whose URL is the promotion deep-link
        // base with the id appended. For example, id 42 gives PROMO_DETAIL.url followed by 42. The
        // class's simple name goes along as the log key.
        viewModel.produceNews.onEach { promotionId ->
            viewModel.getComponent().dispatch(
                PromotionAction.Share.Requested(
                    ShareData(
                        url = DeepLinkPath.PROMO_DETAIL.url + promotionId,
                        title = getString(StringsR.string.share_promotion_title),
                        logKey = this::class.java.simpleName,
                    )
                )
            )
        }.collectIn(viewLifecycleOwner)
        subscribeSorting { viewModel.getComponent().dispatch(PromotionAction.Sorting.Changed(it)) }
        // Only PRIMARY_CLICKED results reach the promo action handler, together with their
        // payload. Every other dialog event is ignored.
        setDialogResultListener {
            if (it.event == DialogEvent.PRIMARY_CLICKED) {
                promoActions.onPrimaryClicked(it.payload)
            }
        }
        // If the component already holds loaded state, for example when the view is recreated
        // while the view model survives, the content is refreshed rather than initialised again.
        when (viewModel.getComponent().state.value.isLoaded) {
            true -> viewModel.getComponent().dispatch(PromotionAction.Refresh)
            else -> viewModel.getComponent().dispatch(PromotionAction.Init)
        }
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        if (viewTreeObserver?.isAlive == true) {
            viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
        super.onDestroyView()
    }

    private fun onRenderState(viewState: PromotionDetailsViewState) {
        with(binding) {
            // Clears the pending-page flag on every render, whatever the state holds, so the next
            // scroll to the end can request another page.
            isScrollPending.compareAndSet(true, false)
            applyHeader(viewState.theme)
            updateVisibility(viewState)
            vHeaderBackground.setBackgroundTintList(ColorStateList.valueOf(viewState.theme.backgroundColor))
            // When iconTint is null, the back icon gets a null tint list, which removes any
            // earlier tint. Otherwise the value is converted to an Int color.
            ivBack.setImageTintList(
                viewState.theme.iconTint?.let { ColorStateList.valueOf(it.toInt()) }
            )
            searchBar.setTextColor(viewState.theme.textColor)
            searchBar.setIconsColor(viewState.theme.textColor)
            searchBar.setBgFieldColor(viewState.theme.fieldColor)
            // The status bar takes the header background color. Its icons are set for a light or a
            // transparent style depending on theme.isLight.
            requireActivity().window.statusBarColor = viewState.theme.backgroundColor
            if (viewState.theme.isLight) setLightStatusBar() else setBackgroundTransparentStatusBar()
            // Marks the helper as updating before the items are handed over. The flag is cleared
            // only inside the setItems callback, after the list and shimmer visibility have been
            // switched.
            stateHelper.setUpdating(true)
            adapter.setItems(viewState.items) {
                // While loading, the list is hidden and the shimmer container is shown running.
                // Otherwise the list is shown and the shimmer is stopped and hidden.
                if (viewState.isLoading) {
                    recyclerView.isVisible = false
                    nsvProgressContainer.isVisible = true
                    sflLoading.showShimmer(true)
                } else {
                    recyclerView.isVisible = true
                    sflLoading.hideShimmer()
                    nsvProgressContainer.isVisible = false
                }
                stateHelper.setUpdating(false)
            }
            // The progress overlay is driven by isProgressVisible, separately from the shimmer,
            // which follows isLoading.
            vLoaderBackground.isVisible = viewState.isProgressVisible
            pbLoading.isVisible = viewState.isProgressVisible
            promotionHeader.tvPromotionSubtitle.text = viewState.subtitle
            promotionHeader.tvPromotionTitle.text = viewState.title
            // The banner uses the header's own shimmer and fresh crop-and-round options built on
            // every render.
            promotionHeader.ivPromotionBanner.loadImage(
                shimmer = promotionHeader.sflLoading,
                options = createBannerOptions(requireContext()),
                url = viewState.bannerUrl,
            )
            binding.bindLoading(
                viewState.isLoading,
            )
            binding.bindContentState(
                viewState.contentState,
            )
            controls.sortButton.setTitle(viewState.sortTitle)
            controls.filterButton.setHint(viewState.filterHint)
            controls.filterButton.setHintVisible(viewState.isFilterHintVisible)
            // Sort and filter stay disabled while loading, so their clicks cannot dispatch during
            // a load.
            controls.sortButton.setEnabled(!viewState.isLoading)
            controls.filterButton.setEnabled(!viewState.isLoading)
            promotionHeader.ivPromotionInfoButton.isVisible = viewState.isInfoButtonVisible
        }
    }

    /**
     * The theme's fold picks either the collapsed or the expanded arrangement of the recycler and
     * root, and the state helper applies it.
     */
    private fun applyHeader(theme: HeaderTheme) {
        with(binding) {
            theme.fold(
                onCollapsed = {
                    stateHelper.applyCollapsed(
                        recycler = recyclerView,
                        root = root,
                    )
                },
                onExpanded = {
                    stateHelper.applyExpanded(
                        recycler = recyclerView,
                        root = root,
                    )
                },
            )
        }
    }

    /**
     * Turns each one-off effect into UI work. Messages become toasts, navigation effects go to the
     * router, and promo actions go to the lazily built handler.
     */
    private fun handleEffect(effect: PromotionEffect) {
        when (effect) {
            is PromotionEffect.ShowMessage -> {
                // Message types other than ERROR and DEFAULT show nothing.
                when (effect.type) {
                    MessageType.ERROR -> requireActivity().showErrorToast(
                        text = effect.text
                    )

                    MessageType.DEFAULT -> requireActivity().showDefaultToast(
                        text = effect.text
                    )

                    else -> {}
                }
            }
            is PromotionEffect.OpenCollection -> router.navigate(PromotionsNavAction.ToCollection(effect.id, effect.title))
            is PromotionEffect.OpenCategory -> router.navigate(PromotionsNavAction.ToCategory(effect.id, effect.title))
            is PromotionEffect.OpenBrand -> router.navigate(PromotionsNavAction.ToBrand(effect.id, effect.title))
            is PromotionEffect.OpenProduct -> router.navigate(PromotionsNavAction.ToProduct(effect.id))
            is PromotionEffect.SelectCity -> Unit
            is PromotionEffect.OpenAmountSelection -> router.navigate(
                PromotionsNavAction.ToAmountSelection(
                    effect.offerId,
                    effect.amount,
                    effect.productId,
                    effect.price,
                    effect.oldPrice,
                    effect.itemName,
                )
            )
            is PromotionEffect.OpenPromotionInfo -> router.navigate(PromotionsNavAction.ToPromotionInfo(effect.id))
            is PromotionEffect.NavigateBack -> router.back()
            is PromotionEffect.OpenShop -> router.navigate(
                PromotionsNavAction.ToShop(effect.id)
            )

            is PromotionEffect.PromoAction -> promoActions.handle(effect)
            is PromotionEffect.OpenSearch -> router.navigate(PromotionsNavAction.ToSearch)
            is PromotionEffect.OpenCart -> router.navigate(PromotionsNavAction.ToCart)
            is PromotionEffect.OpenDeliveryMap -> router.navigate(
                GlobalNavAction.ToDeliveryMap(
                    QrSource.from(OpenSource.OTHER)
                )
            )
        }
    }

    /**
     * Fills both delivery blocks with the same address, status text, colors, icon and tints. Only
     * one is visible at a time: the light block when theme.isLight is true, and the dark block
     * otherwise.
     */
    private fun updateVisibility(viewState: PromotionDetailsViewState) {
        with(binding) {
            deliveryBlockDark.root.isVisible = !viewState.theme.isLight
            deliveryBlockLight.root.isVisible = viewState.theme.isLight
            deliveryBlockLight.tvAddress.text = viewState.deliveryAddress
            deliveryBlockLight.tvAddress.setTextColor(
                requireActivity().contextColor(viewState.deliveryStatus.addressColorRes)
            )
            deliveryBlockLight.tvDeliveryStatus.text = getString(viewState.deliveryStatus.textRes)
            deliveryBlockLight.tvDeliveryStatus.setTextColor(
                requireActivity().contextColor(viewState.deliveryStatus.textColorRes)
            )
            // The status icon is placed on the start side only. The zeros mean no drawable at the
            // top, end or bottom.
            deliveryBlockLight.tvDeliveryStatus.setCompoundDrawablesWithIntrinsicBounds(viewState.deliveryStatus.iconRes, 0, 0, 0)
            deliveryBlockLight.ivArrow.setImageTintList(
                ColorStateList.valueOf(viewState.theme.arrowTint)
            )
            // The background tint follows the header background color, tinting the drawable set in
            // setupShimmer.
            deliveryBlockLight.root.setBackgroundTintList(
                ColorStateList.valueOf(viewState.theme.backgroundColor)
            )
            deliveryBlockDark.tvAddress.text = viewState.deliveryAddress
            deliveryBlockDark.tvAddress.setTextColor(
                requireActivity().contextColor(viewState.deliveryStatus.addressColorRes)
            )
            deliveryBlockDark.tvDeliveryStatus.text = getString(viewState.deliveryStatus.textRes)
            deliveryBlockDark.tvDeliveryStatus.setTextColor(
                requireActivity().contextColor(viewState.deliveryStatus.textColorRes)
            )
            deliveryBlockDark.tvDeliveryStatus.setCompoundDrawablesWithIntrinsicBounds(viewState.deliveryStatus.iconRes, 0, 0, 0)
            deliveryBlockDark.ivArrow.setImageTintList(
                ColorStateList.valueOf(viewState.theme.arrowTint)
            )
            deliveryBlockDark.root.setBackgroundTintList(
                ColorStateList.valueOf(viewState.theme.backgroundColor)
            )
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.apply {
            this.adapter = this@PromotionDetailsFragment.adapter
            addItemDecoration(createItemDecoration())
            // Uses a two-column grid. The lookup below decides which items span both columns.
            layoutManager = GridLayoutManager(requireContext(), /* spanCount = */ 2).apply {
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Description, product-section title, loading and error items fill a whole
                        // row with 2 spans, and every other item takes 1. A position outside the
                        // item list gives null from getOrNull and also takes 1. For example, a
                        // Description at position 0 fills row one, and product cards at positions
                        // 1 and 2 share row two.
                        override fun getSpanSize(position: Int): Int {
                            val type =
                                this@PromotionDetailsFragment.adapter.items.getOrNull(position)
                            return if (
                                type is PromotionItem.Description ||
                                type is PromotionItem.Products.Title ||
                                type is CommonItem.Loading ||
                                type is CommonItem.Error
                            ) {
                                2
                            } else {
                                1
                            }
                        }
                    }
            }
            // Requests the next page once the list is scrolled close to its end
            addOnScrolledToEndListener(2) {
                // compareAndSet lets only the first callback flip the flag from false to true and
                // dispatch. Later callbacks do nothing until onRenderState resets the flag.
                if (isScrollPending.compareAndSet(false, true)) {
                    viewModel.getComponent().dispatch(PromotionAction.LoadMore)
                }
            }
        }
    }

    /**
     * Gives the light delivery block its background drawable, which updateVisibility tints later.
     * It also applies the default shimmer to the list placeholder and to the banner placeholder.
     */
    private fun setupShimmer() {
        with(binding) {
            deliveryBlockLight.root.apply {
                background = ContextCompat.getDrawable(
                    /* context = */ requireContext(),
                    /* id = */ DesignR.drawable.bg_delivery_block,
                )
            }
            sflLoading.applyDefaultShimmer()
            promotionHeader.sflLoading.applyDefaultShimmer()
        }
    }

    /**
     * Back and delivery-block clicks send effects straight to the component, so they reach
     * handleEffect without an action. The remaining controls dispatch actions.
     */
    private fun setupClicks() {
        with(binding) {
            controls.filterButton.setOnClickListener {
                viewModel.getComponent().dispatch(PromotionAction.Controls.FilterClicked)
            }
            controls.sortButton.setOnClickListener {
                viewModel.getComponent().dispatch(PromotionAction.Controls.SortClicked)
            }
            ivBack.setOnClickListener {
                viewModel.getComponent().sendEffect(PromotionEffect.NavigateBack)
            }
            promotionHeader.ivPromotionBanner.setOnClickListener {
                viewModel.getComponent().dispatch(PromotionAction.BannerClicked)
            }
            searchBar.setOnClickListener {
                viewModel.getComponent().dispatch(PromotionAction.SearchClicked)
            }
            deliveryBlockLight.root.setOnClickListener {
                viewModel.getComponent().sendEffect(PromotionEffect.OpenDeliveryMap)
            }
            deliveryBlockDark.root.setOnClickListener {
                viewModel.getComponent().sendEffect(PromotionEffect.OpenDeliveryMap)
            }
        }
        // Binds the state helper to the view lifecycle, not to the fragment's own lifecycle.
        stateHelper.bind(
            lifecycle = viewLifecycleOwner.lifecycle,
        )
        // Listens for the amount-selection result. The whole result is dropped when it carries no
        // offer id.
        setFragmentResultListener("REQUEST_SELECT_AMOUNT") { _, bundle ->
            bundle.getString("RESULT_OFFER_ID")?.let {
                val offerId = it
                // A missing key gives 0 here and for the two float prices. The product id and item
                // name may be null.
                val amount = bundle.getInt("RESULT_AMOUNT")
                val productId = bundle.getString("RESULT_PRODUCT_ID")
                val price = bundle.getFloat("RESULT_PRICE")
                val oldPrice = bundle.getFloat("RESULT_OLD_PRICE")
                // Builds the price info from an empty PriceInfo with only price and oldPrice
                // replaced, then asks the component to add the offer to the cart.
                viewModel.getComponent().dispatch(
                    PromotionAction.AddToCart(
                        offerId = offerId,
                        amount = amount,
                        productId = productId,
                        promoInfo = PriceInfo.empty().copy(
                            price = price,
                            oldPrice = oldPrice
                        ),
                        itemName = bundle.getString("RESULT_ITEM_NAME"),
                    )
                )
            }
        }
    }

    companion object {
        const val NO_DRAWABLE = 0
        const val FIRST_POSITION = 0
        const val SPAN_COUNT = 2
        const val SINGLE_SPAN = 1
        const val LOAD_MORE_THRESHOLD = 2
        const val SCROLL_DIRECTION_DOWN = 1

        /**
         * Reads the corner radius in pixels from a dimension resource. CenterCrop runs first, then
         * RoundedCorners, so the corners are rounded on the already cropped image.
         */
        fun createBannerOptions(context: Context): RequestOptions {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(DesignR.dimen.promotion_banner_radius)
            return RequestOptions().transform(CenterCrop(), RoundedCorners(dimensionPixelSize))
        }
    }
}
