/*
 * Runs the selection details screen: it draws each view state from the view model into a header, a
 * two-column offer grid, a day or night permission banner and a selection bar, and it turns
 * one-shot actions into navigation, messages or bottom notifications. onViewCreated builds the
 * views, the grid and the click listeners first, then collects viewStates into renderState and
 * viewActions into handleAction for as long as the view lives. User input goes back through
 * viewModel.userActions, as offerSelect or as sendViewAction, which comes back later through
 * handleAction. Results from other screens arrive through fragment result listeners. The
 * isCheckResponse flag is set by the scroll-to-end callback and cleared by renderState, so paging
 * sends one request per state.
 */
package com.lansatec.android.promotions.presentation.selection

import adapter.CommonItem
import adapter.SelectionDetailsAdapter
import adapter.SelectionItem
import adapter.offerItemDecorations
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import bottomresult.ClickType
import bottomresult.listenBottomFragment
import colors.SelectionColors
import colors.foldByTheme
import com.lansatec.android.promotions.presentation.details.PromotionDetailsFragment
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.toBottomNotification
import com.lansatec.promotions.R
import com.lansatec.promotions.databinding.FlPromotionSelectionDetailsFragmentBinding
import com.lansatec.ui.recyclerview.onScrolledToEnd
import com.redmadrobot.extensions.viewbinding.viewBinding
import coroutines.launchAndCollectIn
import dagger.hilt.android.AndroidEntryPoint
import extensions.disableLightStatusBar
import extensions.enableLightStatusBar
import extensions.getColorFromAttr
import extensions.initShimmer
import extensions.loadImage
import infonotification.InfoNotificationMapper
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import messages.MessageMode
import models.Price
import navigation.Router
import permission.PermissionRequestArgs
import permissionsource.PermissionRequestSource
import promotionsnav.PromotionsNavAction
import snackbar.showErrorSnackbar
import snackbar.showToast
import sorting.setSortingResultListener
import statusbar.ColorPair
import statusbar.StatusBarStyler
import uikit.R as UiKitR
import useractions.SelectionUserAction
import viewstate.SelectionDetailsViewState
import viewstate.renderError
import viewstate.renderLoading

/**
 * Passes the layout resource to the Hilt-generated base, which inflates the view; the viewBinding
 * delegate then binds to that view.
 */
@AndroidEntryPoint
class SelectionDetailsFragment :
    Hilt_SelectionDetailsFragment(R.layout.fl_promotion_selection_details_fragment) {

    /**
     * Field-injected by Hilt when the fragment attaches; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var router: Router

    val viewModel: SelectionDetailsViewModel by viewModels()

    val binding: FlPromotionSelectionDetailsFragmentBinding by viewBinding()

    /**
     * Lazy, so it is built on first use in setupRecyclerView. It hands viewModel.userActions to
     * the item listener, so item events go to the same receiver as the screen's own clicks.
     */
    private val viewAdapter: SelectionDetailsAdapter by lazy {
        SelectionDetailsAdapter(
            OfferItemsListener(viewModel.userActions)
        )
    }

    // Reset on every new state so the next scroll to the end can request another page
    private val isCheckResponse = AtomicBoolean(false)

    /**
     * Three start/end color pairs, for toolbar background, text and icons. The styler is bound to
     * the view lifecycle in setupListeners, and renderState turns it on before each list update
     * and off in the update callback.
     */
    private val statusBarStyler = StatusBarStyler(
        ColorPair(R.color.fl_promotions_toolbar_background_start, R.color.fl_promotions_toolbar_background_end),
        ColorPair(R.color.fl_promotions_toolbar_text_start, R.color.fl_promotions_toolbar_text_end),
        ColorPair(R.color.fl_promotions_toolbar_icon_start, R.color.fl_promotions_toolbar_icon_end)
    )

    /**
     * Lazy because requireContext() throws before the fragment is attached. It is first read from
     * handleAction or the bottom-sheet callback, which both run after the view is created.
     */
    val selectionRouter: SelectionRouter by lazy {
        SelectionRouter(
            router = router,
            permissionManager = viewModel.userActions,
            context = requireContext()
        )
    }

    /**
     * Called for every emitted state, so it rewrites every view from the state and keeps nothing
     * from earlier calls. For example, a state with isLoading true hides the list, shows the
     * shimmer container and disables both selection controls. The next state with isLoading false
     * reverses all three.
     */
    fun renderState(viewState: SelectionDetailsViewState) {
        // Clears the flag only if a page request is pending. Otherwise this does nothing, and the
        // next scroll to the end may ask again.
        isCheckResponse.compareAndSet(true, false)
        applyScrollStyle(viewState.colors)
        with(binding) {
            renderPermission(viewState)
            top.backgroundTintList = ColorStateList.valueOf(viewState.colors.colorSelectOfferBackground)
            // A null iconColor gives a null tint list, which removes any earlier tint instead of
            // keeping it.
            ivBackTitle.imageTintList = viewState.colors.iconColor?.let { ColorStateList.valueOf(it) }
            tvTitle.setTextColor(viewState.colors.textPrimary)
            tvTitle.setIconsColor(viewState.colors.textPrimary)
            tvTitle.setBgFieldColor(viewState.colors.colorFieldBackground)
            requireActivity().window.statusBarColor = viewState.colors.colorSelectOfferBackground
            // A night palette calls disableLightStatusBar and a day palette calls
            // enableLightStatusBar; the status bar color above matches the top background.
            if (viewState.colors.night) disableLightStatusBar() else enableLightStatusBar()
            statusBarStyler.enableStatusBar(true)
            // The loading switch and the styler shutdown run in the callback given to setItems,
            // not straight away, so they follow the adapter's handling of the new list.
            viewAdapter.setItems(viewState.items) {
                if (viewState.isLoading) {
                    recyclerView.isGone = true
                    nsvProgressContainer.isVisible = true
                    sflLoading.showShimmer(true)
                } else {
                    recyclerView.isVisible = true
                    sflLoading.hideShimmer()
                    nsvProgressContainer.isGone = true
                }
                statusBarStyler.enableStatusBar(false)
            }
            layoutHeader.tvTitle.text = viewState.title
            layoutHeader.tvDescription.text = viewState.description
            binding.layoutHeader.ivPromotionBanner.loadImage(
                binding.layoutHeader.sflLoading,
                PromotionDetailsFragment.bannerPlaceholder(requireContext()),
                url = viewState.imageUrl
            )
            // These render the shared loading and error parts of the binding, after the list and
            // header are filled.
            renderLoading(viewState.isLoading)
            renderError(viewState.errorState)
            layoutSelection.selectionButton.setTitle(viewState.selectionTitle)
            layoutSelection.selectionPermission.setHint(viewState.selectionHint)
            layoutSelection.selectionPermission.setHintVisible(viewState.isSelectionHintVisible)
            // Both selection controls are disabled while loading, so their clicks cannot send
            // SelectionClick actions during a load.
            layoutSelection.selectionButton.isEnabled = !viewState.isLoading
            layoutSelection.selectionPermission.isEnabled = !viewState.isLoading
            layoutHeader.ivPromotionInfoButton.isVisible = viewState.isInfoButtonVisible
        }
    }

    /**
     * foldByTheme calls the first lambda for a day palette and the second for a night palette.
     * Both style the list and the root view.
     */
    private fun applyScrollStyle(colors: SelectionColors) {
        with(binding) {
            colors.foldByTheme(
                { statusBarStyler.applyDayStyle(recyclerView, root) },
                { statusBarStyler.applyNightStyle(recyclerView, root) }
            )
        }
    }

    /**
     * Fills both banners with the same text, colors and icon but shows only one. For example,
     * night true shows layoutPermission and hides layoutPermissionDay. Because both are always
     * filled, a later state that changes theme finds the other banner already up to date.
     */
    fun renderPermission(viewState: SelectionDetailsViewState) {
        with(binding) {
            layoutPermissionDay.root.isVisible = !viewState.colors.night
            layoutPermission.root.isVisible = viewState.colors.night

            layoutPermission.tvPetitionText.text = viewState.permissionText
            // The text colors are theme attributes, resolved against the activity theme;
            // buttonText is a string resource id.
            layoutPermission.tvPetitionText.setTextColor(
                requireActivity().getColorFromAttr(viewState.permissionStyle.permissionSecondaryTextColor)
            )
            layoutPermission.tvPetitionButton.text = getString(viewState.permissionStyle.buttonText)
            layoutPermission.tvPetitionButton.setTextColor(
                requireActivity().getColorFromAttr(viewState.permissionStyle.permissionSecondaryButtonTextColor)
            )
            // Puts the permission image as the left drawable only; the zeros mean no top, right or
            // bottom drawable.
            layoutPermission.tvPetitionButton.setCompoundDrawablesWithIntrinsicBounds(
                viewState.permissionStyle.permissionImage,
                0,
                0,
                0
            )
            layoutPermission.ivPetitionArrow.imageTintList = ColorStateList.valueOf(viewState.colors.textSecondary)
            // The banner is tinted with the same color as the top bar, so it blends with the
            // header.
            layoutPermission.root.backgroundTintList = ColorStateList.valueOf(viewState.colors.colorSelectOfferBackground)

            layoutPermissionDay.tvPetitionText.text = viewState.permissionText
            layoutPermissionDay.tvPetitionText.setTextColor(
                requireActivity().getColorFromAttr(viewState.permissionStyle.permissionSecondaryTextColor)
            )
            layoutPermissionDay.tvPetitionButton.text = getString(viewState.permissionStyle.buttonText)
            layoutPermissionDay.tvPetitionButton.setTextColor(
                requireActivity().getColorFromAttr(viewState.permissionStyle.permissionSecondaryButtonTextColor)
            )
            layoutPermissionDay.tvPetitionButton.setCompoundDrawablesWithIntrinsicBounds(
                viewState.permissionStyle.permissionImage,
                0,
                0,
                0
            )
            layoutPermissionDay.ivPetitionArrow.imageTintList = ColorStateList.valueOf(viewState.colors.textSecondary)
            layoutPermissionDay.root.backgroundTintList = ColorStateList.valueOf(viewState.colors.colorSelectOfferBackground)
        }
    }

    /**
     * Maps each action to one router call or message. NoAction and any type not listed do nothing.
     * OpenPermission goes to selectionRouter instead of the router itself.
     */
    fun handleAction(action: SelectionDetailsAction) {
        when (action) {
            is SelectionDetailsAction.NoAction -> Unit
            is SelectionDetailsAction.OpenPromotionImageShare -> router.navigate(
                PromotionsNavAction.PromotionImageShare(action.url, action.sharePromotionUrl)
            )
            is SelectionDetailsAction.OpenStoryImageShare -> router.navigate(
                PromotionsNavAction.StoryImageShare(action.url, action.deeplink)
            )
            is SelectionDetailsAction.OpenProductImageShare -> router.navigate(
                PromotionsNavAction.ProductImageShare(action.title, action.text)
            )
            is SelectionDetailsAction.OpenStorySelectionDetails -> router.navigate(
                PromotionsNavAction.StorySelectionDetails(action.memberCardId)
            )
            is SelectionDetailsAction.ShowInfoNotification -> {
                // Turns the action into a notification state using the context, then shows it
                // through the global bottom-notification route.
                val state = InfoNotificationMapper.map(requireContext(), action)
                router.navigate(GlobalNavAction.ShowBottomNotification(state.toBottomNotification()))
            }
            is SelectionDetailsAction.ShowMessage -> {
                // ERROR shows an error snackbar and DEFAULT shows a toast; any other mode shows
                // nothing.
                when (action.mode) {
                    MessageMode.ERROR -> {
                        requireActivity().showErrorSnackbar(action.text)
                    }
                    MessageMode.DEFAULT -> {
                        requireActivity().showToast(action.text)
                    }
                    else -> Unit
                }
            }
            is SelectionDetailsAction.OpenProductsList -> router.navigate(
                PromotionsNavAction.ProductsList(
                    action.memberCardId,
                    action.offerId,
                    action.productId,
                    action.amount,
                    action.maxAmount,
                    action.sorting
                )
            )
            is SelectionDetailsAction.OpenOtp -> router.navigate(PromotionsNavAction.Otp(action.phone))
            is SelectionDetailsAction.Back -> router.back()
            is SelectionDetailsAction.OpenStorySelection -> router.navigate(
                PromotionsNavAction.StorySelection(action.memberCardId)
            )
            is SelectionDetailsAction.OpenPermission -> selectionRouter.openPermission(action)
            is SelectionDetailsAction.OpenAuthorizeBottom -> router.navigate(PromotionsNavAction.AuthorizeBottom)
            is SelectionDetailsAction.OpenStampCardNotActivated -> router.navigate(
                PromotionsNavAction.StampCardNotActivated
            )
            is SelectionDetailsAction.OpenPermissionBanner -> router.navigate(
                GlobalNavAction.PermissionRequest(PermissionRequestArgs.create(PermissionRequestSource.OTHER))
            )
            else -> Unit
        }
    }

    /**
     * Views, grid and listeners are set up before collecting starts, so the first state finds the
     * adapter and layout manager in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupRecyclerView()
        setupListeners()
        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // restarts with the new view.
        viewModel.viewStates.onEach(::renderState).launchAndCollectIn(viewLifecycleOwner)
        viewModel.viewActions.onEach(::handleAction).launchAndCollectIn(viewLifecycleOwner)
        // A new sorting picked on another screen is sent to the view model as SortingChanged.
        setSortingResultListener { newSorting ->
            viewModel.userActions.offerSelect(SelectionUserAction.SortingChanged(newSorting))
        }
        // Only a primary click on the bottom sheet is acted on, by passing its flow data to
        // selectionRouter; other click types are ignored.
        listenBottomFragment {
            if (it.clickType == ClickType.PRIMARY_CLICKED) {
                selectionRouter.processInfoDialogNavigation(it.flowDataModel)
            }
        }
        // A non-null bundle means the fragment was recreated, so Restored is sent; a first
        // creation sends nothing.
        if (savedInstanceState != null) {
            viewModel.userActions.offerSelect(SelectionUserAction.Restored)
        }
    }

    private fun setupListeners() {
        with(binding) {
            // Binds the styler to the view lifecycle, not the fragment lifecycle, so it follows
            // view recreation.
            statusBarStyler.bindToLifecycle(viewLifecycleOwner.lifecycle)
            layoutSelection.selectionPermission.setOnClickListener {
                viewModel.userActions.offerSelect(SelectionUserAction.SelectionClick.Permission)
            }
            layoutSelection.selectionButton.setOnClickListener {
                viewModel.userActions.offerSelect(SelectionUserAction.SelectionClick.Button)
            }
            // Back goes through the view model as an action, comes back through viewActions and
            // ends in router.back() in handleAction.
            ivBackTitle.setOnClickListener {
                viewModel.userActions.sendViewAction(SelectionDetailsAction.Back)
            }
            layoutHeader.ivPromotionBanner.setOnClickListener {
                viewModel.userActions.offerSelect(SelectionUserAction.BannerClicked)
            }
            tvTitle.setOnClickListener {
                viewModel.userActions.offerSelect(SelectionUserAction.TitleClicked)
            }
            // Both banners send the same action, so the visible one behaves the same in day or
            // night.
            layoutPermission.root.setOnClickListener {
                viewModel.userActions.sendViewAction(SelectionDetailsAction.OpenPermissionBanner)
            }
            layoutPermissionDay.root.setOnClickListener {
                viewModel.userActions.sendViewAction(SelectionDetailsAction.OpenPermissionBanner)
            }
        }
        // Handles the amount-selection result. A missing offer id drops the result completely.
        // Missing numbers read as 0 or 0f, because those are the Bundle defaults. The member card
        // id is read from the RESULT_PRODUCT_ID key. The price takes minPrice from RESULT_PRICE
        // and maxPrice from RESULT_OLD_PRICE, and every other field from Price.EMPTY.
        setFragmentResultListener("REQUEST_SELECT_AMOUNT") { _, bundle ->
            val offerId = bundle.getString("RESULT_OFFER_ID")
            val amount = bundle.getInt("RESULT_AMOUNT")
            val memberCardId = bundle.getString("RESULT_PRODUCT_ID")
            val minPrice = bundle.getFloat("RESULT_PRICE")
            val maxPrice = bundle.getFloat("RESULT_OLD_PRICE")
            val itemName = bundle.getString("RESULT_ITEM_NAME")
            if (offerId != null) {
                viewModel.userActions.offerSelect(
                    SelectionUserAction.OfferAmountSelected(
                        offerId = offerId,
                        selectedAmount = amount,
                        memberCardId = memberCardId,
                        price = Price.EMPTY.copy(
                            minPrice = minPrice,
                            maxPrice = maxPrice
                        ),
                        itemName = itemName
                    )
                )
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            adapter = viewAdapter
            addItemDecoration(offerItemDecorations())
            // The grid has two spans. Header, wide offer and loading items fill a row, while
            // regular offers take one span each. For example, Header, Regular, Regular, Wide gives
            // three rows: the header, two regular offers side by side, and the wide offer. A
            // position outside the list gets one span because of getOrNull.
            layoutManager = GridLayoutManager(requireContext(), GRID_FULL_SPAN_SIZE).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = when (viewAdapter.items.getOrNull(position)) {
                        is SelectionItem.Header, is SelectionItem.Offer.Wide, is CommonItem.Loading -> GRID_FULL_SPAN_SIZE
                        is SelectionItem.Offer.Regular -> GRID_NORMAL_SPAN_SIZE
                        else -> GRID_NORMAL_SPAN_SIZE
                    }
                }
            }
            // compareAndSet(false, true) lets only the first end-of-list callback through. For
            // example, three callbacks before the next state send one LoadNextPage, and
            // renderState opens the gate again.
            onScrolledToEnd(GRID_FULL_SPAN_SIZE) {
                if (isCheckResponse.compareAndSet(false, true)) {
                    viewModel.userActions.offerSelect(SelectionUserAction.LoadNextPage)
                }
            }
        }
    }

    /**
     * Gives the night banner a rounded stroke background and starts the list and header shimmers
     * once, before any state is drawn.
     */
    private fun setupViews() {
        with(binding) {
            layoutPermission.root.background = ContextCompat.getDrawable(
                requireContext(),
                UiKitR.drawable.fl_promotions_background_rounded_stroke_border_message
            )
            sflLoading.initShimmer()
            layoutHeader.sflLoading.initShimmer()
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
        /**
         * Equal to the grid's span count, so an item of this size fills a whole row.
         */
        private const val GRID_FULL_SPAN_SIZE = 2
        private const val GRID_NORMAL_SPAN_SIZE = 1
    }
}
