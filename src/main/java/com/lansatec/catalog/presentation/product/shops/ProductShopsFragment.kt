/*
 * Shows the shops for a product on a Yandex map, with a bottom sheet that holds the shop list,
 * address search and the details of one shop. User actions become view-model intents or events,
 * and the view model's flows come back through renderState, showShops, handleSelectedPoint,
 * handleEvent and handleEvents. onViewCreated must run setupMap, setupViews, setupListeners and
 * setupSearchListeners in that order before collecting flows, because later steps and the
 * renderers read lateinit fields set by earlier ones. Whenever a camera move finishes, the visible
 * region's corners are reported, and onDestroyView saves the camera target and zoom so the next
 * view can restore it.
 */
package com.lansatec.catalog.presentation.product.shops

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import bottomsheet.BottomSheetContainer
import callbacks.ShopsCallbacksHandler
import com.lansatec.catalog.R
import com.lansatec.catalog.databinding.FlProductShopsFragmentBinding
import com.lansatec.core.navigation.GlobalNavAction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.redmadrobot.extensions.viewbinding.viewBinding
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.runtime.image.ImageProvider
import dagger.hilt.android.AndroidEntryPoint
import decorations.SpacingItemDecoration
import dividers.createDividerDecoration
import flows.observe
import graphics.getBitmap
import handlers.ExternalActionsHandler
import handlers.LocationPermissionObserver
import java.lang.ref.WeakReference
import javax.inject.Inject
import keyboard.KeyboardUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mapobjects.ClusterListener
import mapobjects.ClusterTapListener
import mapobjects.MapInputListener
import mapobjects.MapObjectTapHandler
import mapobjects.SelectedMarkerVisitor
import mapobjects.UserLocationLayerRenderer
import mapstate.ProductShopsCameraPosition
import mapstate.toCameraPosition
import marker.PickupMarkerEffect
import model.ShopPoint
import navigation.Router
import permissions.Permission
import permissions.PermissionRequester
import services.ServicesAdapter
import shoplist.ShopsAdapter
import store.ProductShopsEvent
import store.ProductShopsIntent
import store.SearchCallbacksHandler
import strings.hasText
import strings.lengthOrZero
import suggestions.AddressSuggestionsAdapter
import tags.TagsAdapter
import ui.BottomSheetUtils
import ui.ListMode
import ui.ProductShopsState
import ui.SelectedShop
import ui.ShopDetails
import ui.toGeoPoint

/**
 * Registers itself as the map's CameraListener in setupViews, so onCameraPositionChanged receives
 * every camera update for the life of the view.
 */
@AndroidEntryPoint
class ProductShopsFragment : Hilt_ProductShopsFragment(R.layout.fl_product_shops_fragment), CameraListener {

    /**
     * The binding reads the fragment's view, so it may only be touched between onViewCreated and
     * the end of onDestroyView.
     */
    val binding: FlProductShopsFragmentBinding by viewBinding()
    private val viewModel: ProductShopsViewModel by viewModels()
    /**
     * Built at construction, not in onViewCreated, so the requester exists before any permission
     * request is made.
     */
    private val permissionRequester = PermissionRequester.from(this)
    private val itemsAdapter = TagsAdapter()
    private val servicesAdapter = ServicesAdapter()

    /**
     * Lazy because it needs an attached context and activity, and handleEvents is the first place
     * to read it. The activity is held through a WeakReference so the handler does not keep it
     * reachable.
     */
    val externalActionsHandler: ExternalActionsHandler by lazy {
        ExternalActionsHandler(
            requireContext(),
            router,
            WeakReference(requireActivity())
        )
    }
    /**
     * Lazy, and first read in setupListeners. It gets the intents channel and only a weak
     * reference to this fragment.
     */
    val locationPermissionObserver: LocationPermissionObserver by lazy {
        LocationPermissionObserver(
            viewModel.intents,
            WeakReference(this)
        )
    }

    /**
     * Filled by Hilt injection before the lifecycle callbacks that navigate, so handleEvent can
     * call it directly.
     */
    @Inject
    lateinit var router: Router

    private lateinit var shopsAdapter: ShopsAdapter
    private lateinit var addressSearchSuggestionsAdapter: AddressSuggestionsAdapter
    /**
     * Only set on the first pre-draw pass, so any code outside that callback must check
     * isInitialized before using it.
     */
    private lateinit var bottomSheetContainer: BottomSheetContainer<NestedScrollView>
    private lateinit var searchCallbacksHandler: SearchCallbacksHandler
    private lateinit var shopsCallbacksHandler: ShopsCallbacksHandler
    private lateinit var bottomSheetUtils: BottomSheetUtils

    //region Map
    private lateinit var behavior: BottomSheetBehavior<NestedScrollView>
    /**
     * Its callbacks are removed from the bottom sheet in onPause. Passing null there removes
     * nothing.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Kept so that onDestroyView can unregister the same listener instance it added.
     */
    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var viewTreeObserver: ViewTreeObserver? = null
    private lateinit var userLocationLayer: UserLocationLayer
    private lateinit var userLocationLayerRenderer: UserLocationLayerRenderer
    private lateinit var clusterCollection: ClusterizedPlacemarkCollection
    private lateinit var clusterTapListener: ClusterTapListener
    private lateinit var clusterListener: ClusterListener
    private lateinit var defaultPickupMarkerProvider: ImageProvider
    private lateinit var selectedPickupMarkerProvider: ImageProvider
    private lateinit var mapObjectTapListener: MapObjectTapHandler
    private lateinit var inputListener: MapInputListener
    //endregion

    private var itemsDecoration: RecyclerView.ItemDecoration? = null
    private var servicesDecoration: RecyclerView.ItemDecoration? = null

    private fun setupListeners() {
        locationPermissionObserver.observe()
        with(binding) {
            shopDetails.btnClose.setOnClickListener {
                viewModel.intents.onNext(ProductShopsIntent.Back)
            }
            btBack.setOnClickListener {
                // The header back button goes through the event channel, and
                // ProductShopsEvent.Back ends up in router.back() in handleEvent. The details
                // close button above instead sends the Back intent.
                viewModel.intents.sendEvent(ProductShopsEvent.Back)
            }
            zoomOut.setOnClickListener {
                viewModel.intents.sendEvent(ProductShopsEvent.ZoomOut)
            }
            zoomIn.setOnClickListener {
                viewModel.intents.sendEvent(ProductShopsEvent.ZoomIn)
            }
            btLocation.setOnClickListener {
                requestLocationPermission()
            }
            // Checked means list mode and unchecked means search mode. The flag is set to false in
            // setupViews before this listener exists, so setup emits no ModeChanged.
            listMode.setOnCheckedChangeListener { _, isChecked ->
                val mode = if (isChecked) ListMode.LIST else ListMode.SEARCH
                viewModel.intents.onNext(
                    ProductShopsIntent.ModeChanged(fromBackStack = false, listMode = mode)
                )
            }
        }

        // Only transitions into the collapsed state reach the view model. Dragging and other
        // states are ignored.
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                // Starts at COLLAPSED, so a first report of COLLAPSED is dropped as a repeat. Only
                // a return to collapsed from another state sends Collapsed.
                var state = BottomSheetBehavior.STATE_COLLAPSED

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

                override fun onStateChanged(bottomSheet: View, st: Int) {
                    // The behavior can report the same state more than once, and this guard keeps
                    // a duplicate from sending a second intent.
                    if (st == state) {
                        return
                    }

                    state = st

                    if (st == BottomSheetBehavior.STATE_COLLAPSED) {
                        viewModel.intents.onNext(ProductShopsIntent.Collapsed(st))
                    }
                }
            }
        )

        // The observer is captured now because onDestroyView must remove the listener from this
        // same observer, and only while it is still alive.
        viewTreeObserver = binding.bottomSheet.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener(
            ViewTreeObserver.OnGlobalLayoutListener {
                // The container is created on the first pre-draw pass
                if (::bottomSheetContainer.isInitialized) {
                    // Re-laid out on each layout pass so the container follows size changes of the
                    // sheet, such as the keyboard or list content.
                    bottomSheetContainer.onLayoutChanged()
                }
            }.also {
                globalLayoutListener = it
            }
        )
    }

    //region Dialogs
    private fun showLeaveDialog() {
        // OK queues OpenLocationSettings, which handleEvents turns into the system location-source
        // settings screen. Cancel only dismisses.
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.shops_leave_title))
            .setMessage(getString(R.string.shops_leave_message))
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                viewModel.intents.queueEvent(ProductShopsEvent.OpenLocationSettings)
            }
            .show()
    }

    /**
     * Shown when the permission is permanently denied, since the system prompt can no longer
     * appear. OK sends OpenAppSettings, which handleEvent opens for this package.
     */
    private fun showLocationDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.shops_location_title))
            .setMessage(getString(R.string.shops_location_message))
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                viewModel.intents.sendEvent(ProductShopsEvent.OpenAppSettings)
            }
            .show()
    }
    //endregion

    private fun requestLocationPermission() {
        // The rationale is attached first so the requester can show it before asking again. A
        // plain denial does nothing, and only a grant informs the view model.
        val request = permissionRequester.permission(Permission.Location)
        val rationale = getString(R.string.shops_location_permission_rationale)
        request.rationale(rationale)
            .onPermanentlyDenied {
                showLocationDialog()
            }
            .request { granted ->
                if (granted) {
                    viewModel.intents.onNext(ProductShopsIntent.LocationPermissionGranted)
                }
            }
    }

    //region Map setup
    private fun setupMap() {
        // Reads only the first saved position, not later ones. If it is non-null, the camera jumps
        // there with zero animation duration; if it is null, the map keeps its default camera.
        lifecycleScope.launch {
            viewModel.mapObjectsFlow.first()?.let { cameraPosition ->
                moveCameraAnimated(cameraPosition.toCameraPosition())
            }
        }

        // The tap listener must exist before ClusterListener, which receives it.
        clusterTapListener = ClusterTapListener(binding)

        mapObjectTapListener = MapObjectTapHandler(
            viewModel,
            WeakReference(binding.yandexMap.mapWindow)
        )

        clusterListener = ClusterListener(
            requireContext(),
            clusterTapListener
        )

        // Map taps and long taps go to the view model through this listener.
        inputListener = MapInputListener(viewModel)
        binding.yandexMap.mapWindow.map.addInputListener(inputListener)

        // Shop placemarks live in this clustered collection, while the selected marker from
        // addMarker is added straight to mapObjects outside it.
        clusterCollection =
            binding.yandexMap.mapWindow.map.mapObjects.addClusterizedPlacemarkCollection(clusterListener)

        // Both marker images are decoded once here and reused for every placemark, so showShops
        // and getMarkerIcon only pass providers around.
        defaultPickupMarkerProvider = ImageProvider.fromBitmap(
            context?.let { getBitmap(it, R.drawable.ic_pickup_default) }
        )
        selectedPickupMarkerProvider = ImageProvider.fromBitmap(
            context?.let { getBitmap(it, R.drawable.ic_pickup_selected) }
        )

        // Heading is turned off and the renderer styles the location objects. Whether the layer is
        // shown is decided later by state.isUserLocationVisible in renderState.
        userLocationLayer =
            MapKitFactory.getInstance().createUserLocationLayer(binding.yandexMap.mapWindow)
        userLocationLayer.isHeadingEnabled = false
        userLocationLayerRenderer = UserLocationLayerRenderer(requireContext())
        userLocationLayer.setObjectListener(userLocationLayerRenderer)
    }
    //endregion

    //region Search setup
    fun setupSearchListeners() = with(binding.searchLayout) {
        // Tapping the collapsed search field, or giving it focus, fully expands the sheet so the
        // results are visible.
        searchBar.searchTextViewContainer.setOnClickListener {
            bottomSheetUtils.setExpanded(true)
        }
        searchBar.searchView.doAfterTextChanged {
            // Every edit sends the trimmed text, so "  main st " becomes Search("main st"). Text
            // set from renderState also passes through here.
            viewModel.intents.onNext(ProductShopsIntent.Search(it.toString().trim()))
        }
        searchBar.searchTextViewContainer.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                bottomSheetUtils.setExpanded(true)
            }
        }
        // Clearing goes through the view model. The button is shown only while state.query is
        // non-empty.
        searchBar.btnClean.setOnClickListener {
            viewModel.intents.onNext(ProductShopsIntent.ClearSearch)
        }
    }
    //endregion

    private fun setupViews() {
        // The handlers and adapters are created here, before renderState or the mode flow can call
        // setItems or switchMode on them.
        shopsCallbacksHandler = ShopsCallbacksHandler(
            viewModel.intents,
            WeakReference(binding.yandexMap.mapWindow)
        )
        searchCallbacksHandler = SearchCallbacksHandler(viewModel.intents)
        shopsAdapter = ShopsAdapter(shopsCallbacksHandler)
        addressSearchSuggestionsAdapter = AddressSuggestionsAdapter(searchCallbacksHandler)
        // Holds the fragment weakly. setupSearchListeners and the CollapseBottomSheet events rely
        // on it being set here.
        bottomSheetUtils = BottomSheetUtils(WeakReference(this))

        with(binding) {
            yandexMap.mapWindow.map.addCameraListener(this@ProductShopsFragment)

            listMode.isChecked = false

            // Flexbox wraps the service tags across lines and spreads each line's items out to
            // both edges.
            shopDetails.rvItems.layoutManager = FlexboxLayoutManager(
                requireContext()
            ).apply {
                justifyContent = JustifyContent.SPACE_BETWEEN
            }
            shopDetails.rvItems.addItemDecoration(SpacingItemDecoration(requireContext()))
            shopDetails.rvItems.adapter = itemsAdapter
            shopDetails.rvServices.adapter = servicesAdapter
            shopDetails.rvServices.addItemDecoration(createDividerDecoration())

            // Moves the map's logo to the top-right corner of the map view.
            val mapKitLogoPosition = yandexMap.mapWindow.map.logo
            val logoHorizontalAlignment = HorizontalAlignment.RIGHT
            val logoVerticalAlignment = VerticalAlignment.TOP

            mapKitLogoPosition.setAlignment(Alignment(logoHorizontalAlignment, logoVerticalAlignment))
            // Must be assigned before setupListeners adds its bottom-sheet callback, which is why
            // setupViews runs first.
            behavior = BottomSheetBehavior.from(binding.bottomSheet)

            // The container is built only once the sheet has been measured, because it depends on
            // the view's real size.
            root.doOnPreDraw {
                bottomSheetContainer = BottomSheetContainer(bottomSheet, behavior)
            }
        }
    }

    /**
     * Each block is hidden when its data is missing. For example, no phone and no WhatsApp number
     * hide llPhones completely.
     */
    fun bindShopDetails(details: ShopDetails) = with(binding.shopDetails) {
        itemsAdapter.setItems(details.services)
        servicesAdapter.setItems(details.contacts)
        tvSchedule.text = details.schedule
        tvPhone.isVisible = !details.phone.isNullOrBlank()
        tvWhatsappPhone.isVisible = !details.whatsappPhone.isNullOrEmpty()
        tvPhone.text = details.phone
        llPhones.isVisible = !details.phone.isNullOrBlank() || !details.whatsappPhone.isNullOrBlank()
        // The location block needs both an address and a photo URL, so an address without a photo
        // is not shown.
        llLocation.isVisible = !details.address.isNullOrBlank() && !details.photoUrl.isNullOrBlank()
        llServices.isVisible = !details.services.isNullOrEmpty()
        llSchedule.isVisible = !details.schedule.isNullOrEmpty()
        tvWhatsappPhone.text = details.whatsappPhone
        tvName.text = details.name
        tvAddress.text = details.address

        val cornerRadius = binding.root.resources.getDimensionPixelSize(R.dimen.shop_photo_corner_radius)
        // The crop comes before the rounding, so the corners are cut from the already cropped
        // image.
        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(cornerRadius))
        Glide.with(ivPhoto).load(details.photoUrl).apply(options).into(ivPhoto)
    }

    /**
     * Adds a free-standing placemark, not one in the cluster collection, and stores the effect in
     * userData for later lookup by tap handlers and visitors.
     */
    fun addMarker(latitude: Double, longitude: Double, marker: PickupMarkerEffect) {
        binding.yandexMap.mapWindow.map.mapObjects.addPlacemark(
            Point(latitude, longitude),
            getMarkerIcon(marker)
        ).apply {
            userData = marker
        }
    }

    /**
     * Any effect other than Selected, including Default, gets the default pickup icon.
     */
    fun getMarkerIcon(markerType: PickupMarkerEffect): ImageProvider {
        return if (markerType is PickupMarkerEffect.Selected) {
            selectedPickupMarkerProvider
        } else {
            defaultPickupMarkerProvider
        }
    }

    /**
     * A null selection adds nothing. Each non-null emission adds one more placemark at the
     * selected shop's position.
     */
    private fun handleSelectedPoint(selected: SelectedShop?) {
        if (selected != null) {
            addMarker(selected.point.latitude, selected.point.longitude, selected.marker)
        }
    }

    private fun showShops(shops: List<ShopPoint>) {
        binding.yandexMap.mapWindow.map
        // The collection is cleared first, so each emission replaces the whole set of shop
        // placemarks instead of adding to it.
        clusterCollection.clear()
        shops.map { shop ->
            clusterCollection.addPlacemark(
                Point(shop.latitude, shop.longitude),
                defaultPickupMarkerProvider
            ).apply {
                // Every shop placemark starts as Default carrying the shop id, which is what tap
                // handling reads back.
                userData = PickupMarkerEffect.Default(shop.id)
            }
        }
        // Removing before adding keeps the tap listener registered exactly once, however many
        // times the shop list is emitted.
        clusterCollection.removeTapListener(mapObjectTapListener)
        clusterCollection.addTapListener(mapObjectTapListener)
        // MapKit's clusterPlacemarks takes the cluster radius as 60 and the minimum zoom as 15.
        // Above zoom 15 every placemark is drawn on its own. It runs after all placemarks are
        // added, so they are grouped together.
        clusterCollection.clusterPlacemarks(60.0, 15)
    }

    /**
     * With the default duration of 0, the move is instant, as in setupMap's restore.
     */
    fun moveCameraAnimated(
        position: CameraPosition,
        type: Animation.Type = Animation.Type.LINEAR,
        duration: Float = 0f
    ) {
        binding.yandexMap.map.move(position, Animation(type, duration), null)
    }

    /**
     * Resets azimuth and tilt to 0 and animates smoothly over 1.5 seconds. With no zoom given, the
     * level is 8.8, as in AddressSelected.
     */
    fun moveCamera(lat: Double, lon: Double, zoom: Float? = null) {
        binding.yandexMap.mapWindow.map.move(
            CameraPosition(
                Point(lat, lon),
                zoom ?: 8.8f,
                0f,
                0f
            ),
            Animation(Animation.Type.SMOOTH, 1.5f),
            null
        )
    }

    fun updateMapObjects(state: ProductShopsState) {
        val mapObjects = binding.yandexMap.mapWindow.map.mapObjects
        // The visitor walks all map objects with the current state. Both clustered shop placemarks
        // and free placemarks are reached.
        mapObjects.traverse(SelectedMarkerVisitor(mapObjects, state))
    }

    override fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        cameraUpdateReason: CameraUpdateReason,
        finished: Boolean
    ) {
        // Intermediate frames are skipped, so one CameraMoved is sent per finished gesture or
        // animation.
        if (finished) {
            val bounds = map.visibleRegion(cameraPosition)
            // The corners go counter-clockwise from bottom-left to bottom-right, with the left
            // edge first. The view model receives them in that order.
            val points = listOf(
                bounds.bottomLeft,
                bounds.topLeft,
                bounds.topRight,
                bounds.bottomRight
            ).map { it.toGeoPoint() }
            viewModel.intents.onNext(ProductShopsIntent.CameraMoved(points, null))
        }
    }

    /**
     * MapKit is started before the map view and stopped after it, so the map view always runs
     * inside an active MapKit session.
     */
    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
        binding.yandexMap.onStart()
    }

    override fun onStop() {
        binding.yandexMap.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the settings screens opened by the dialogs,
        // so the view model can re-check permission and location.
        viewModel.intents.onNext(ProductShopsIntent.Resumed)
    }

    override fun onPause() {
        // Cancels any runnable posted to the sheet so it cannot run while the fragment is paused.
        binding.bottomSheet.removeCallbacks(pendingRunnable)
        super.onPause()
    }

    override fun onDestroyView() {
        // The camera is read before super.onDestroyView, while the binding is still valid. The
        // target and zoom are what setupMap later restores, and azimuth and tilt are not saved.
        val cameraPosition = binding.yandexMap.mapWindow.map.cameraPosition
        viewModel.intents.onNext(
            ProductShopsIntent.Saved(
                ProductShopsCameraPosition(
                    latitude = cameraPosition.target.latitude,
                    longitude = cameraPosition.target.longitude,
                    zoom = cameraPosition.zoom
                )
            )
        )

        // An observer can die when the view is re-attached, and removing a listener from a dead
        // observer throws, so the removal is skipped then.
        if (viewTreeObserver != null && viewTreeObserver?.isAlive == true) {
            viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }

        // Restores the resize behavior that onViewCreated replaced with ADJUST_NOTHING, so the
        // mode does not linger in later screens of the activity.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        itemsDecoration = null
        servicesDecoration = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops the keyboard from resizing the window while the map screen is shown. The
        // bottom-sheet layout listener reacts to layout instead.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        // The order matters. setupMap creates the cluster collection and location layer,
        // setupViews creates behavior and the adapters, and both listener setups read them.
        setupMap()
        setupViews()
        setupListeners()
        setupSearchListeners()

        // Flows are collected only after all setup, because each renderer reads lateinit fields.
        // Collection is tied to the view lifecycle, not the fragment's.
        viewModel.stateFlow.onEach(::renderState).observe(viewLifecycleOwner)
        viewModel.shopsFlow.onEach { shops ->
            showShops(shops)
        }.observe(viewLifecycleOwner)
        viewModel.selectedFlow.onEach { selected ->
            handleSelectedPoint(selected)
        }.observe(viewLifecycleOwner)
        viewModel.eventsFlow.onEach(::handleEvent).observe(viewLifecycleOwner)
        // The navigation flow delivers a list and goes to handleEvents, which acts on the head and
        // marks it handled.
        viewModel.navigationFlow.onEach(::handleEvents).observe(viewLifecycleOwner)
        viewModel.modeFlow.onEach { mode ->
            bottomSheetUtils.switchMode(mode, addressSearchSuggestionsAdapter, shopsAdapter)
        }.observe(viewLifecycleOwner)
    }

    /**
     * Events from eventsFlow are acted on directly without being marked handled. Unknown kinds are
     * ignored.
     */
    fun handleEvent(event: ProductShopsEvent) {
        when (event) {
            is ProductShopsEvent.OpenCart -> router.navigate(GlobalNavAction.Cart)
            is ProductShopsEvent.OpenProduct -> router.navigate(
                GlobalNavAction.ProductCard(event.productId, false, false)
            )
            is ProductShopsEvent.Back -> router.back()
            is ProductShopsEvent.ZoomIn -> {
                // Zooms in by one level with no animation, keeping the target and resetting
                // azimuth and tilt. For example, zoom 12.3 becomes 13.3.
                val map = binding.yandexMap.mapWindow.map
                map.move(
                    CameraPosition(map.cameraPosition.target, map.cameraPosition.zoom + 1, 0f, 0f)
                )
            }
            is ProductShopsEvent.ZoomOut -> {
                val map = binding.yandexMap.mapWindow.map
                map.move(
                    CameraPosition(map.cameraPosition.target, map.cameraPosition.zoom - 1, 0f, 0f)
                )
            }
            is ProductShopsEvent.RequestLocationPermission -> requestLocationPermission()
            is ProductShopsEvent.OpenAppSettings -> {
                // Uri.fromParts builds "package:" followed by this app's package name, which opens
                // this app's system settings page.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts(PACKAGE_SCHEME, requireContext().packageName, null)
                startActivity(intent)
            }
            is ProductShopsEvent.MoveCamera -> moveCamera(event.latitude, event.longitude, event.zoom)
            is ProductShopsEvent.CollapseBottomSheet -> bottomSheetUtils.setExpanded(false)
            is ProductShopsEvent.ShowLocationDisabledDialog -> showLeaveDialog()
            is ProductShopsEvent.ResetListMode -> binding.listMode.isChecked = false
            else -> Unit
        }
    }

    // Handles the first pending event and marks it as handled
    private fun handleEvents(events: List<ProductShopsEvent>) {
        // An empty list returns early with nothing marked. Only the head is processed per
        // emission.
        val event = events.firstOrNull() ?: return
        when (event) {
            is ProductShopsEvent.MoveCamera -> moveCamera(event.latitude, event.longitude, event.zoom)
            is ProductShopsEvent.External -> externalActionsHandler.handle(event)
            is ProductShopsEvent.CollapseBottomSheet -> bottomSheetUtils.setExpanded(false)
            is ProductShopsEvent.AddressSelected -> {
                // Uses moveCamera's default zoom of 8.8, then hides the keyboard, drops focus and
                // collapses the sheet so the map is visible.
                moveCamera(event.latitude, event.longitude)
                with(binding) {
                    KeyboardUtils.hide(searchLayout.searchBar.searchView)
                    searchLayout.searchBar.searchView.clearFocus()
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            is ProductShopsEvent.OpenLocationSettings -> {
                startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            else -> Unit
        }

        // Runs even when the else branch matched, so an event with no action here is still
        // consumed.
        viewModel.intents.markHandled(event)
    }

    fun renderState(state: ProductShopsState) {
        // Marker states update first, then the list data. shopDetails is bound only when present,
        // so earlier details stay on screen when it is null.
        updateMapObjects(state)
        shopsAdapter.setItems(state.shops)
        addressSearchSuggestionsAdapter.setItems(state.suggestions)
        userLocationLayer.isVisible = state.isUserLocationVisible

        with(binding) {
            searchLayout.searchBar.btnClean.isVisible = state.query.isNotEmpty()
            searchLayout.rvResults.isVisible = !state.isResultsHidden
            state.shopDetails?.let { bindShopDetails(it) }
            // The text is written only when the state marks the query as changed. Each setText
            // fires doAfterTextChanged and sends another Search, so writing on every render would
            // resend it each time.
            if (state.isQueryChanged) {
                searchLayout.searchBar.searchView.setText(state.query)
                // Puts the cursor at the end of the new text. A null text gives position 0.
                searchLayout.searchBar.searchView.setSelection(
                    searchLayout.searchBar.searchView.text?.toString().lengthOrZero()
                )
            }
            // When the query has text, it is shown as the hint of both the field and the collapsed
            // label. Otherwise the standard search hint is used.
            val hasQuery = state.query.hasText()
            val hint = requireContext().getString(R.string.shops_search_hint)
            searchLayout.searchBar.searchView.hint = if (hasQuery) state.query else hint
            searchLayout.searchBar.tvSearch.hint = if (hasQuery) state.query else hint
            val filters = state.filters
            // Sends ApplyFilters on every render whose state carries a non-empty filter list.
            if (filters.isNotEmpty()) {
                viewModel.intents.onNext(ProductShopsIntent.ApplyFilters(filters))
            }
        }
    }

    companion object {
        /**
         * Scheme for the app-details settings URI built in handleEvent.
         */
        const val PACKAGE_SCHEME = "package"
        const val DEFAULT_LATITUDE = 39.66
        const val DEFAULT_AZIMUTH = 0f
        const val NO_FLAGS = 0
        const val STEP_SIZE = 1
        const val MAX_SHOPS_COUNT = 100
    }
}
