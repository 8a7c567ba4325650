/*
 * Shows the top-level catalog screen: a two-column list of catalog items, header banners, an info
 * block and a search field, all tinted from the current theme. State and one-off events come from
 * CatalogViewModel as flows collected for the view's lifetime, and render into views and
 * navigation calls. Clicks and tab reselection go to the view model's event delegate, which sends
 * them back through the event flow to handleEvent. handleEvent maps each event to a Router
 * destination or a snackbar, and passes any event it does not match to CatalogEventNavigator. The
 * status bar takes the theme colour while the screen is shown and is reset in onPause.
 */
package com.lansatec.catalog.presentation.category.top

import alerts.showViewBadSnackBar
import alerts.showViewGoodSnackBar
import analytics.ScreenType
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import catalog.BannerBinder
import catalog.CatalogEventNavigator
import catalog.CatalogState
import com.lansatec.android.utils.recyclerView.lifecycleAwareLazy
import com.lansatec.catalog.databinding.FlCatalogTopLevelFragmentBinding
import com.lansatec.catalog.presentation.category.top.adapter.CatalogAdapter
import com.lansatec.catalog.presentation.category.top.view.FLAnimalCategory
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.createNotificationDialog
import com.redmadrobot.extensions.viewbinding.viewBinding
import common.R as CommonR
import dagger.hilt.android.AndroidEntryPoint
import design.R as DesignR
import errors.ErrorResult
import events.DialogModel
import events.UiEvent
import flows.collectWithLifecycle
import info.InfoScreenArgs
import items.CatalogItem
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import navigation.Router
import notification.NotificationFactory
import recycler.GridSpacingItemDecoration
import recycler.OffsetItemDecoration
import recycler.scrollToTop
import screens.CatalogDestination
import screens.R
import snackbar.SnackbarType
import source.EntrySource
import tabs.TabClickType
import tabs.observeTabClicks
import utils.disableLightStatusBar
import utils.enableLightStatusBar
import utils.resolveColor
import utils.screenWidth
import utils.setupShimmer

@Suppress("LargeClass", "MagicNumber")
@AndroidEntryPoint
class CatalogFragment : CatalogParentFragment(
    layout = R.layout.fl_catalog_top_level_fragment,
    title = CommonR.string.catalog_title,
    screenType = ScreenType.CATALOG,
) {

    /**
     * catalogTabIndex is compared with the tab position in the tab-click callback, and noIcon is
     * passed as the icon argument of the info dialog.
     */
    companion object {
        private const val firstItemPosition = 0
        private const val catalogTabIndex = 0
        private const val noOffset = 0
        private const val noIcon = 0
        /**
         * The first banner's width is the screen width times bannerWidthRatio, and both banners'
         * heights are that width divided by bannerAspectRatio.
         */
        private const val bannerWidthRatio = 0.9173
        private const val bannerAspectRatio = 1.6
    }

    /**
     * Field-injected by Hilt, so it can only be read once injection has run, before any view
     * callback.
     */
    @Inject
    lateinit var router: Router

    private val viewModel: CatalogViewModel by viewModels()

    private lateinit var bannerBinder: BannerBinder

    private val binding: FlCatalogTopLevelFragmentBinding by viewBinding()

    /**
     * The adapter gets the view model, and renderState replaces its items on every state emission.
     */
    private val adapter by lifecycleAwareLazy {
        CatalogAdapter(viewModel)
    }

    /**
     * Lazy, so the injected router is read only when the first unmatched event reaches the
     * navigator, never at construction.
     */
    private val navigator by lazy { CatalogEventNavigator(router) }

    /**
     * renderState sets the status bar colour and light mode from the theme, so they are reset to
     * the default status bar colour and non-light mode when the screen stops being in front.
     */
    override fun onPause() {
        requireActivity().window.setStatusBarColor(
            ContextCompat.getColor(
                requireContext(),
                DesignR.color.status_bar
            )
        )
        disableLightStatusBar(this)
        binding.sflLoading.a()
        super.onPause()
    }

    /**
     * The view model reloads every time the screen returns to the front, not just on first
     * creation.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * Sizes are applied and listeners set before the flows are collected, so the first state
     * renders into views that are already sized and wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyLayoutSizes()

        setupListeners()

        val context = requireContext()
        setupRecyclerView(context)

        // Collection is tied to viewLifecycleOwner, so renderState never runs after the view is
        // destroyed.
        viewModel.state.onEach(::renderState).collectWithLifecycle(viewLifecycleOwner)

        // Events sent through eventDelegate anywhere in this class come back here, so sending and
        // handling are decoupled.
        viewModel.eventDelegate.events().onEach(::handleEvent).collectWithLifecycle(viewLifecycleOwner)

        // Each emission of dialogRequests shows the same fixed info dialog, titled with the
        // catalog title, through the event delegate rather than directly.
        viewModel.dialogRequests.onEach {
            viewModel.eventDelegate.showDialog(
                DialogModel.Alert.Info(
                    noIcon,
                    getString(CommonR.string.catalog_title),
                    getString(DesignR.string.catalog_dialog_message),
                    emptyList(),
                    1
                )
            )
        }.collectWithLifecycle(viewLifecycleOwner)

        // A primary click on the catalog tab while it is already shown
        observeTabClicks(this) {
            if (it.position == catalogTabIndex && it.type == TabClickType.PRIMARY_CLICKED) {
                viewModel.eventDelegate.send(UiEvent.TabReselected)
            }
        }
    }

    /**
     * Both info blocks send InfoBlockClicked, which handleEvent turns into opening the info screen
     * with EntrySource.OTHER.
     */
    private fun onPrimaryClick(view: View) {
        viewModel.eventDelegate.send(UiEvent.InfoBlockClicked)
    }

    private fun onSecondaryClick(view: View) {
        viewModel.eventDelegate.send(UiEvent.InfoBlockClicked)
    }

    private fun onRetryClick(view: View) {
        viewModel.onSearchClick()
    }

    /**
     * Everything is derived from the activity's screen width, so the banner and placeholder sizes
     * keep their proportions on every screen size.
     */
    private fun applyLayoutSizes() {
        val screenWidthInt =
            (requireActivity().screenWidth * bannerWidthRatio).toInt()
        binding.run {
            // For example, a 1080 px screen gives (1080 × 0.9173).toInt() = 990 px width and (990
            // / 1.6).toInt() = 618 px height.
            val bannerHeight = (screenWidthInt / bannerAspectRatio).toInt()
            vBannerFirst.updateLayoutParams {
                width = screenWidthInt
                height = bannerHeight
            }

            // Only the height is set here, so the second banner keeps the width from its layout.
            vBannerSecond.updateLayoutParams {
                height = bannerHeight
            }

            // Placeholder tiles take a share of the screen width, their height follows the tile size ratio
            val tileWidthInt =
                (requireActivity().screenWidth * 0.453).toInt()
            vCatsPlaceholder.updateLayoutParams {
                width = tileWidthInt
                height = (tileWidthInt / FLAnimalCategory.Size.BIG.ratio).toInt()
            }
            vDogsPlaceholder.updateLayoutParams {
                width = tileWidthInt
                height = (tileWidthInt / FLAnimalCategory.Size.MEDIUM.ratio).toInt()
            }
            vFishesPlaceholder.updateLayoutParams {
                width = tileWidthInt
                height = (tileWidthInt / FLAnimalCategory.Size.MEDIUM.ratio).toInt()
            }
            vBirdsPlaceholder.updateLayoutParams {
                width = tileWidthInt
                height = (tileWidthInt / FLAnimalCategory.Size.SMALL.ratio).toInt()
            }
            vReptilesPlaceholder.updateLayoutParams {
                width = tileWidthInt
                height = (tileWidthInt / FLAnimalCategory.Size.SMALL.ratio).toInt()
            }
            vRodentsPlaceholder.updateLayoutParams {
                width = tileWidthInt
                height = (tileWidthInt / FLAnimalCategory.Size.BIG.ratio).toInt()
            }

            sflLoading.setupShimmer()
        }
    }

    /**
     * The when is checked top to bottom, and any event not matched here falls to navigator.handle
     * at the end, so a new case added above takes the event away from CatalogEventNavigator.
     */
    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.Notification.Dialog.Show -> {
                val context = requireContext()
                // NotificationFactory builds the dialog parameters from the event, and the dialog
                // is shown through the router as a global navigation action.
                val params = NotificationFactory.create(context, event)

                router.navigate(GlobalNavAction.ShowDialog(createNotificationDialog(params)))
            }

            is UiEvent.Notification.Snackbar.Show -> when (event.type) {
                SnackbarType.DEFAULT -> requireActivity().showViewGoodSnackBar(message = event.message)
                SnackbarType.ERROR -> requireActivity().showViewBadSnackBar(message = event.message)
                else -> Unit
            }

            is UiEvent.OpenCategory -> router.navigate(
                CatalogDestination.Category(
                    event.id,
                    event.title,
                    event.slug,
                    event.position
                )
            )

            is UiEvent.OpenSearch -> router.navigate(CatalogDestination.Search)
            is UiEvent.OpenBrands -> router.navigate(CatalogDestination.Brands)
            is UiEvent.OpenSubcategory -> router.navigate(CatalogDestination.Subcategory(event.id, event.title))
            is UiEvent.OpenProduct -> router.navigate(CatalogDestination.Product(event.productId))
            is UiEvent.ShowError -> {
                val data = event.error
                // Only errors that carry a message show a snackbar, and any other ErrorResult is
                // dropped without feedback.
                if (data is ErrorResult.WithMessage) {
                    requireActivity().showViewBadSnackBar(message = data.message)
                }
            }

            is UiEvent.TabReselected -> router.navigate(GlobalNavAction.OpenStartScreen())
            is UiEvent.ActionFailed -> {
                requireActivity().showViewBadSnackBar(message = resources.getString(DesignR.string.catalog_action_error))
            }

            is UiEvent.OpenPromotions -> router.navigate(CatalogDestination.Promotions)
            is UiEvent.OpenFavorites -> router.navigate(CatalogDestination.Favorites)
            is UiEvent.ScrollToTop -> binding.recyclerView.scrollToTop()

            is UiEvent.OpenLink -> {
                openLink(event.url)
            }

            is UiEvent.LinkOpenFailed -> {
                requireActivity().showViewBadSnackBar(message = getString(DesignR.string.error_open_link))
            }

            is UiEvent.InfoBlockClicked -> router.navigate(
                GlobalNavAction.OpenInfoScreen(InfoScreenArgs.create(EntrySource.OTHER))
            )
            else -> navigator.handle(event)
        }
    }

    /**
     * Runs on every state emission and rewrites every themed view, so the output depends only on
     * the latest CatalogState and not on earlier ones.
     */
    private fun renderState(state: CatalogState) {
        adapter.items = state.items
        bindBannerTexts(state)

        binding.run {
            vHeader.backgroundTintList = ColorStateList.valueOf(state.theme.backgroundColor)

            vSearchContainer.backgroundTintList = ColorStateList.valueOf(state.theme.backgroundColor)
            searchView.setTextColor(state.theme.contentColor)
            searchView.setIconsColor(color = state.theme.contentColor)
            searchView.setBgFieldColor(state.theme.fieldColor)
        }

        // This status bar colour holds until onPause resets it, and it is set again on the next
        // emission.
        requireActivity().window.setStatusBarColor(state.theme.backgroundColor)
        if (state.theme.isLight) enableLightStatusBar(this) else disableLightStatusBar(this)

        // The list and the progress container are always in opposite visibility, so exactly one of
        // them shows.
        binding.recyclerView.isVisible = !state.isLoading
        binding.nsvProgressContainer.isVisible = state.isLoading

        if (state.isLoading) binding.sflLoading.showShimmer(true)
        else binding.sflLoading.a()
    }

    /**
     * Any exception from parsing or starting the activity, for example when no app handles the
     * URI, becomes a LinkOpenFailed event and not a crash.
     */
    private fun openLink(url: String) {
        try {
            val webpage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            startActivity(intent)
        } catch (e: Exception) {
            // Sent through the delegate so handleEvent shows the error snackbar on the same path
            // as other events.
            viewModel.eventDelegate.send(UiEvent.LinkOpenFailed)
        }
    }

    @Suppress("MagicNumber")
    private fun setupRecyclerView(context: Context) {
        // With two spans, two Category items share a row and any other item takes a full row. For
        // example, items [Banner, Category, Category, Category] lay out as one banner row, then a
        // two-tile row, then one tile alone.
        val layoutManager = GridLayoutManager(requireContext(), 2).apply {
            // Category tiles take one column, every other item spans the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.items[position] is CatalogItem.Category) 1 else 2
                }
            }
        }

        binding.run {
            recyclerView.layoutManager = layoutManager

            // The predicate matches the span lookup, so grid spacing applies only to the
            // single-column Category tiles.
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = 2,
                    space = context.resources.getDimensionPixelSize(DesignR.dimen.catalog_grid_spacing)
                ) { position ->
                    adapter.getItem(position) is CatalogItem.Category
                }
            )

            // The two callbacks give the offset for the first item and the spacing for each item.
            recyclerView.addItemDecoration(
                OffsetItemDecoration(
                    firstItemOffset = ::spacingOffset,
                    itemOffset = ::spacingForItem
                )
            )
            recyclerView.adapter = adapter
        }
    }

    /**
     * Returns the item-spacing dimension in pixels for position 0 and noOffset for every other
     * position.
     */
    private fun spacingOffset(
        parent: RecyclerView,
        itemPosition: Int,
        view: View
    ): Int {
        return if (itemPosition == firstItemPosition) {
            parent.resources.getDimensionPixelSize(DesignR.dimen.catalog_item_spacing)
        } else {
            noOffset
        }
    }

    /**
     * Looks up the item at itemPosition in the adapter and returns the pixel size of the dimension
     * chosen for that item type.
     */
    private fun spacingForItem(
        parent: RecyclerView,
        itemPosition: Int,
        view: View
    ): Int {
        val dimensionId = when (adapter.items[itemPosition]) {
            is CatalogItem.Banner.Large -> DesignR.dimen.catalog_item_spacing
            else -> DesignR.dimen.catalog_item_spacing
        }

        return parent.resources.getDimensionPixelSize(dimensionId)
    }

    /**
     * bannerBinder is created here, so nothing may use it before onViewCreated.
     */
    private fun setupListeners() {
        bannerBinder = BannerBinder(viewModel)
        // A fragment result under this key is forwarded to viewModel.onAmountSelected for as long
        // as this fragment's lifecycle allows.
        setFragmentResultListener("REQUEST_SELECT_AMOUNT", viewModel::onAmountSelected)

        binding.run {
            infoBlockLight.root.setOnClickListener(::onPrimaryClick)
            infoBlockDark.root.setOnClickListener(::onSecondaryClick)
            searchView.setOnClickListener(::onRetryClick)
        }
    }

    /**
     * Both info block variants get the same text, colours, icon and tint. Only one is visible at a
     * time, chosen by theme.isLight, so switching theme needs no rebinding.
     */
    private fun bindBannerTexts(state: CatalogState) {
        binding.run {
            // A light theme shows infoBlockLight and a dark theme shows infoBlockDark, never both.
            infoBlockDark.root.isVisible = !state.theme.isLight
            infoBlockLight.root.isVisible = state.theme.isLight

            infoBlockLight.tvTitle.text = state.infoTitle
            infoBlockLight.tvTitle.setTextColor(
                resolveColor(
                    requireActivity(),
                    state.infoBlock.titleColorAttr
                )
            )
            infoBlockLight.tvSubtitle.text = getString(state.infoBlock.textRes)
            infoBlockLight.tvSubtitle.setTextColor(
                resolveColor(
                    requireActivity(),
                    state.infoBlock.textColorAttr
                )
            )
            infoBlockLight.tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(
                state.infoBlock.iconRes,
                0,
                0,
                0
            )

            infoBlockLight.ivArrow.imageTintList = ColorStateList.valueOf(state.theme.iconTint)
            infoBlockLight.root.backgroundTintList = ColorStateList.valueOf(state.theme.backgroundColor)

            infoBlockDark.tvTitle.text = state.infoTitle
            infoBlockDark.tvTitle.setTextColor(
                resolveColor(
                    requireActivity(),
                    state.infoBlock.titleColorAttr
                )
            )
            infoBlockDark.tvSubtitle.text = getString(state.infoBlock.textRes)
            infoBlockDark.tvSubtitle.setTextColor(
                resolveColor(
                    requireActivity(),
                    state.infoBlock.textColorAttr
                )
            )
            infoBlockDark.tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(
                state.infoBlock.iconRes,
                0,
                0,
                0
            )

            infoBlockDark.ivArrow.imageTintList = ColorStateList.valueOf(state.theme.iconTint)
            infoBlockDark.root.backgroundTintList = ColorStateList.valueOf(state.theme.backgroundColor)
        }
    }
}
