/*
 * Runs a map screen for finding pickup shops. The map shows shops as clustered placemarks, and a
 * bottom sheet holds search, filters, results and the chosen shop's details. onViewCreated
 * collects the view model's state, pickupPoints, bottomSheetState, events and pendingEvents flows
 * for the view lifecycle and draws each into adapters, placemarks, camera moves or navigation.
 * Search text, the open-now switch, the buttons and the map and list listeners are turned into
 * ShopsAction dispatches or ShopsEvent sends on viewModel.store, so most UI changes go through the
 * store first. Setup runs in a fixed order, the map kit and map view start and stop with the
 * fragment, and the camera position is saved when the view is destroyed.
 */
package com.lansatec.profile.presentation.shops

import analytics.ScreenName
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import bitmaputils.drawableToBitmap
import bottomsheet.BottomSheetController
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.toNotificationArgs
import com.lansatec.profile.R
import com.lansatec.profile.ServicesItemDecoration
import com.lansatec.profile.databinding.FlFragmentShopsBinding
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
import com.yandex.mapkit.logo.Logo
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.runtime.image.ImageProvider
import dagger.hilt.android.AndroidEntryPoint
import detailsadapters.ScheduleAdapter
import detailsadapters.ServicesAdapter
import errors.ErrorMapper
import filtersdecoration.createFiltersDecoration
import flowext.launchWithLifecycle
import geo.GeoPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mapcamera.MapCameraState
import mapcamera.toCameraPosition
import permissions.Permission
import permissions.PermissionRequest
import pickup.PickupPoint
import routing.Router
import scheduledecoration.createScheduleDecoration
import shopdetails.ShopDetails
import shopsadapters.AddressSuggestionAdapter
import shopsadapters.FiltersAdapter
import shopsadapters.ShopsAdapter
import shopsevents.ShopsAction
import shopsevents.ShopsEvent
import shopslisteners.FilterClickListener
import shopslisteners.ShopClickListener
import shopslisteners.SuggestionClickListener
import shopsmap.BottomSheetUtils
import shopsmap.ClusterListener
import shopsmap.ClusterTapListener
import shopsmap.MapInputListener
import shopsmap.MapObjectTapListener
import shopsmap.UserLocationLayerRenderer
import shopsstate.ShopsPresenter
import shopsstate.ShopsState
import stringext.isNotNullAndNotEmpty
import stringext.lengthOrZero
import uiutils.KeyboardUtils
import uiutils.updateStatusBarIcons
import navgraph.R as NavGraphR
import uikit.R as UiKitR

/**
 * Hands BaseFragment its layout, navigation destination id and screen name, and also implements
 * the map kit CameraListener callback.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class ShopsFragment :
    BaseFragment<FlFragmentShopsBinding>(
        R.layout.fl_fragment_shops,
        NavGraphR.id.shops_fragment,
        ScreenName.PROFILE_SHOPS
    ),
    CameraListener {

    /**
     * Injected by Hilt before the fragment is used. handleEvent uses it to go back and to open
     * city selection, the catalog and the error dialog.
     */
    @Inject
    lateinit var router: Router
    /**
     * The view model is scoped to this fragment, so it outlives view recreation. Its store
     * receives every action and event this screen produces.
     */
    private val viewModel by viewModels<ShopsViewModel>()

    private val binding: FlFragmentShopsBinding by viewBinding<FlFragmentShopsBinding>()

    /**
     * Built once when the fragment is constructed. showLocationRequest configures and fires it
     * again on every call.
     */
    private val messageBuilder = PermissionRequest.from(this)

    /**
     * The lateinit adapters, listeners, providers and layers below are only assigned in setupViews
     * and setupMapObjects. Reading any of them before onViewCreated has run those methods throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shopsAdapter: ShopsAdapter
    private lateinit var filtersAdapter: FiltersAdapter
    private lateinit var addressSuggestionAdapter: AddressSuggestionAdapter
    /**
     * Assigned only inside a doOnPreDraw callback in setupViews, so it stays unset until the view
     * is about to draw its first frame.
     */
    private lateinit var bottomSheetBehavior: BottomSheetController<NestedScrollView>
    private lateinit var bottomSheetUtils: BottomSheetUtils
    /**
     * Created with the fragment rather than the view, so the same adapter instances are reattached
     * after view recreation. bindShopDetails refills them.
     */
    private val scheduleAdapter = ScheduleAdapter()
    private val servicesAdapter = ServicesAdapter()
    private lateinit var shopsPresenter: ShopsPresenter
    private lateinit var mapObjectTapListener: MapObjectTapListener
    private lateinit var clusterCollection: ClusterizedPlacemarkCollection
    private lateinit var clusterTapListener: ClusterTapListener
    private lateinit var clusterListener: ClusterListener
    /**
     * Mirrors the placemarks currently in clusterCollection. updateMarkers rebuilds it, and
     * selectPickupPoint scans it, matching entries by exact coordinate equality.
     */
    private val placemarks = ArrayList<PlacemarkMapObject>()
    private lateinit var userLocationLayer: UserLocationLayer
    private lateinit var userLocationLayerRenderer: UserLocationLayerRenderer
    /**
     * Coordinates of the placemark shown with the selected icon, or null when none is highlighted.
     * selectPickupPoint compares incoming points against it.
     */
    private var selectedPoint: Point? = null
    private var selectedPlacemark: PlacemarkMapObject? = null
    private lateinit var defaultPickupMarkerProvider: ImageProvider
    private lateinit var selectedPickupMarkerProvider: ImageProvider
    /**
     * Bottom sheet state captured just before the first draw in setupViews.
     */
    private var sheetState = 0
    private lateinit var inputListener: MapInputListener
    /**
     * Whenever it is non-null, this runnable is removed from the bottom sheet on every global
     * layout pass and in onPause.
     */
    var pendingCallback: Runnable? = null
    /**
     * Kept so onDestroyView can detach layoutListener from the same observer it was added to.
     */
    var viewTreeObserver: ViewTreeObserver? = null
    var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Replaced on every registerFragmentResultObserver call. removeFragmentResultObserver always
     * removes whichever observer was stored last.
     */
    private lateinit var fragmentResultObserver: DefaultLifecycleObserver

    /**
     * Requires fragmentResultObserver to be assigned. It is called from inside that observer's own
     * onCreate.
     */
    private fun removeFragmentResultObserver() {
        viewLifecycleOwner.lifecycle.removeObserver(fragmentResultObserver)
    }

    /**
     * Must run after setupViews, because the focus and click handlers use bottomSheetUtils.
     */
    private fun setupSearchView() {
        binding.apply {
            viewShopsSearchContainer.etSearch.searchView.addTextChangedListener(
                object : TextWatcher {
                    // Dispatches the trimmed text on every edit, including the programmatic
                    // setText in updateState when shouldSetQuery is true. For example, "  park "
                    // is dispatched as "park".
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.store.dispatch(
                            ShopsAction.SearchQueryChanged(
                                s.toString().trim()
                            )
                        )
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // Nothing
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Nothing
                    }
                }
            )
            // Gaining focus or tapping the search field both fully expand the bottom sheet, so the
            // results list has room.
            viewShopsSearchContainer.etSearch.searchTextViewContainer.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    bottomSheetUtils.setFullExpanded(true)
                }
            }
            viewShopsSearchContainer.etSearch.btnClean.setOnClickListener {
                viewModel.store.dispatch(ShopsAction.ClearSearch)
            }
            viewShopsSearchContainer.etSearch.searchTextViewContainer.setOnClickListener {
                bottomSheetUtils.setFullExpanded(true)
            }
            viewBSShopDetails.ivSettings.setOnClickListener {
                viewModel.store.dispatch(ShopsAction.SettingsClicked)
            }
            btnBack.setOnClickListener {
                viewModel.store.sendEvent(ShopsEvent.Back)
            }
            // Zoom and back go through the store as events and come back in handleEvent, rather
            // than acting on the map directly.
            btnZoomOut.setOnClickListener {
                viewModel.store.sendEvent(ShopsEvent.ZoomOut)
            }
            btnZoomIn.setOnClickListener {
                viewModel.store.sendEvent(ShopsEvent.ZoomIn)
            }
            // Passes false so that a denial from this button is reported as non-forced.
            // Store-driven requests use the default true.
            btnLocation.setOnClickListener {
                showLocationRequest(false)
            }
            // Any checked change, including the reset in handleEvent's ResetOnlyOpenFilter, goes
            // to the store as OnlyOpenChanged.
            switchOnlyOpen.setOnCheckedChangeListener { _, isChecked ->
                viewModel.store.dispatch(ShopsAction.OnlyOpenChanged(isChecked))
            }

            // The city result is not handed to the view model directly. It is wrapped in a
            // lifecycle observer, so delivery follows the view lifecycle.
            setFragmentResultListener("REQUEST_CITY_CHOSEN") { key, bundle ->
                registerFragmentResultObserver(key, bundle)
            }
            viewTreeObserver = binding.bottomSheet.viewTreeObserver
            if (viewTreeObserver != null) {
                // On each global layout of the bottom sheet, any stored pendingCallback is
                // cancelled.
                layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    if (pendingCallback != null) {
                        binding.bottomSheet.removeCallbacks(pendingCallback)
                    }
                }
                viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    /**
     * Must run before setupViews's adapters are used, since it creates the marker providers and
     * cluster collection that updateMarkers and selectPickupPoint need.
     */
    private fun setupMapObjects() {
        lifecycleScope.launch {
            // Takes only the first emission. A null position leaves the camera where the map kit
            // put it. Otherwise it jumps there, because animateCamera's defaults give a linear
            // animation of zero duration.
            viewModel.lastCameraPosition.first()?.let {
                animateCamera(it.toCameraPosition())
            }
        }
        // The tap listeners get the map window through WeakReference, so they don't hold it
        // strongly.
        clusterTapListener = ClusterTapListener(binding)
        mapObjectTapListener = MapObjectTapListener(viewModel, WeakReference(binding.mapView.mapWindow))
        clusterListener = ClusterListener(requireContext(), clusterTapListener)
        inputListener = MapInputListener(viewModel)
        // Map taps outside placemarks reach the view model through this listener.
        binding.mapView.mapWindow.map.addInputListener(inputListener)
        // Placemarks added to this collection are grouped by clusterPlacemarks, and the resulting
        // clusters are reported to clusterListener.
        clusterCollection = binding.mapView.mapWindow.map.mapObjects
            .addClusterizedPlacemarkCollection(clusterListener)

        // Both marker images are converted from drawables once here. selectPickupPoint swaps them
        // to show which placemark is selected.
        defaultPickupMarkerProvider = ImageProvider.fromBitmap(
            context?.drawableToBitmap(UiKitR.drawable.ic_pickup_marker)
        )

        selectedPickupMarkerProvider = ImageProvider.fromBitmap(
            context?.drawableToBitmap(UiKitR.drawable.ic_pickup_marker_selected)
        )

        // Bound to this map view's window. Its visibility is driven later by
        // state.isUserLocationVisible in updateState.
        userLocationLayer =
            MapKitFactory.getInstance()
                .createUserLocationLayer(binding.mapView.mapWindow)

        userLocationLayer.run {
            // Heading display is turned off, and the renderer handles the layer's objects as its
            // object listener.
            isHeadingEnabled = false
            userLocationLayerRenderer = UserLocationLayerRenderer(requireContext())
            setObjectListener(userLocationLayerRenderer)
        }
    }

    /**
     * Creates the presenter, adapters and bottomSheetUtils. Must run before setupSearchView and
     * before the flows in onViewCreated are collected.
     */
    private fun setupViews() {
        binding.apply {
            requireActivity().window.statusBarColor =
                requireContext().getColor(UiKitR.color.status_bar_background)

            updateStatusBarIcons(this@ShopsFragment)

            // Read just before the first draw, after layout, so the behavior reports the sheet's
            // real starting state.
            root.doOnPreDraw {
                sheetState = BottomSheetBehavior.from(bottomSheet).state
            }

            shopsPresenter = ShopsPresenter(viewModel)

            filtersAdapter = FiltersAdapter(FilterClickListener(viewModel))

            shopsAdapter = ShopsAdapter(
                ShopClickListener(
                    viewModel,
                    WeakReference(binding.mapView.mapWindow)
                )
            )

            addressSuggestionAdapter = AddressSuggestionAdapter(
                SuggestionClickListener(viewModel)
            )

            bottomSheetUtils =
                BottomSheetUtils(WeakReference(this@ShopsFragment))

            viewShopsSearchContainer.rvResults.adapter = shopsAdapter
            viewShopsSearchContainer.rvFilters.adapter = filtersAdapter
            // Service chips wrap across lines, with the space between items spread evenly.
            val fbLayoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.SPACE_BETWEEN
            }
            viewBSShopDetails.rvServices.layoutManager = fbLayoutManager
            viewShopsSearchContainer.rvFilters.addItemDecoration(
                createFiltersDecoration()
            )
            viewBSShopDetails.rvSchedule.addItemDecoration(
                createScheduleDecoration()
            )
            viewBSShopDetails.rvServices.addItemDecoration(
                ServicesItemDecoration(requireContext())
            )
            viewBSShopDetails.rvServices.adapter = servicesAdapter
            viewBSShopDetails.rvSchedule.adapter = scheduleAdapter

            val map = mapView.mapWindow.map
            val logo: Logo = map.logo

            // Moves the map logo to the top right corner.
            logo.setAlignment(
                Alignment(
                    HorizontalAlignment.RIGHT,
                    VerticalAlignment.TOP
                )
            )

            root.doOnPreDraw {
                bottomSheetBehavior = BottomSheetController(bottomSheet)
            }
        }
    }

    /**
     * Shown for the ShowLocationDisabledDialog event. The positive button sends
     * OpenLocationSettings, which handleEvent turns into the system location settings screen.
     * Cancel only closes the dialog.
     */
    private fun showConfirmDialog() {
        val dialogClickListener =
            DialogInterface.OnClickListener { _, _ ->
                viewModel.store.sendEvent(
                    ShopsEvent.OpenLocationSettings
                )
            }

        val builder = AlertDialog.Builder(context)

        builder.setTitle(getString(UiKitR.string.shops_location_dialog_title))
            .setMessage(getString(UiKitR.string.shops_location_dialog_message))
            .setNegativeButton(
                UiKitR.string.cancel
            ) { _, _ -> }
            .setPositiveButton(
                getString(UiKitR.string.open_settings),
                dialogClickListener
            ).show()
    }

    /**
     * Shown when the permission request reports denial. It uses the same settings path as
     * showConfirmDialog, but with permission wording.
     */
    private fun showLocationPermissionDialog() {
        val dialogClickListener =
            DialogInterface.OnClickListener { _, _ ->
                viewModel.store.sendEvent(
                    ShopsEvent.OpenLocationSettings
                )
            }

        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(getString(UiKitR.string.shops_permission_dialog_title))
            .setMessage(getString(UiKitR.string.shops_permission_dialog_message))
            .setNegativeButton(
                UiKitR.string.cancel
            ) { _, _ -> }
            .setPositiveButton(
                getString(UiKitR.string.open_settings),
                dialogClickListener
            ).show()
    }

    // Delivers the fragment result to the view model once, then unregisters itself.
    private fun registerFragmentResultObserver(key: String, bundle: Bundle) {
        // Adding an observer to a lifecycle that is already CREATED replays onCreate at once. So
        // delivery happens immediately in that case, and otherwise waits until the view lifecycle
        // reaches CREATED.
        fragmentResultObserver = object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                viewModel.onFragmentResult(key, bundle)
                removeFragmentResultObserver()
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(fragmentResultObserver)
    }

    /**
     * isForceProcessing is only carried into the denied action, so the store can tell a
     * store-driven request (true) from the location button (false). The onDenied callback
     * additionally shows the settings dialog.
     */
    @Suppress("DEPRECATION")
    fun showLocationRequest(isForceProcessing: Boolean = true) {
        messageBuilder
            .withPermission(
                Permission.Location
            )
            .withRationale(
                getString(UiKitR.string.shops_location_rationale)
            )
            .onDenied {
                showLocationPermissionDialog()
            }
            .onResult { isGranted ->
                if (isGranted) {
                    viewModel.store.dispatch(ShopsAction.LocationPermissionGranted)
                } else {
                    viewModel.store.dispatch(ShopsAction.LocationPermissionDenied(isForceProcessing))
                }
            }
    }

    /**
     * Acts only on the head of the pending list and then consumes it through the store. MoveCamera
     * and MoveToSuggestion move the camera here, and every other type is consumed without any UI
     * effect.
     */
    private fun handleEvents(events: List<ShopsEvent>) {
        events.firstOrNull()?.let {
            when (it) {
                is ShopsEvent.MoveCamera -> {
                    moveCamera(it.lat, it.lon, it.zoom)
                }

                is ShopsEvent.MoveToSuggestion -> {
                    // A null zoom makes moveCamera fall back to 12. The sheet is collapsed, the
                    // keyboard hidden and focus dropped, so the map is visible at the suggestion.
                    moveCamera(it.lat, it.lon, null)
                    binding.apply {
                        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
                        KeyboardUtils.hideKeyboard(viewShopsSearchContainer.etSearch.searchView)
                        viewShopsSearchContainer.etSearch.searchView.clearFocus()
                    }
                }

                else -> {
                    // Nothing
                }
            }
            viewModel.store.consumeEvent(it)
        }
    }

    /**
     * Rebuilds all markers on each pickupPoints emission. Both the map collection and the
     * placemarks mirror are cleared first, and points without a location are skipped.
     */
    private fun updateMarkers(list: List<PickupPoint>) {
        val map = binding.mapView.mapWindow.map
        clusterCollection.clear()
        placemarks.clear()

        list.forEach { point ->
            val mapItem = point.location
            if (mapItem != null) {
                val geoPoint = Point(mapItem.latitude, mapItem.longitude)
                placemarks.add(
                    clusterCollection.addPlacemark(geoPoint, defaultPickupMarkerProvider).apply {
                        // The pickup point id is stored on the placemark, so tap handling can tell
                        // which shop was hit.
                        userData = point.id
                    }
                )
            }
        }

        // Removing before adding keeps the tap listener registered once, however many times this
        // runs.
        clusterCollection.removeTapListener(mapObjectTapListener)
        clusterCollection.addTapListener(mapObjectTapListener)
        // Clustering runs once, after every placemark has been added.
        clusterCollection.clusterPlacemarks(60.0, 15)
    }

    /**
     * Fills in the defaults: zoom 12 when none is given, azimuth and tilt 0, and a smooth 1.5
     * second animation. For example, MoveToSuggestion at (10.0, 20.0) ends at zoom 12.
     */
    private fun moveCamera(lat: Double, lng: Double, zoom: Float?) {
        binding.mapView.mapWindow.map.move(
            CameraPosition(
                Point(
                    lat,
                    lng
                ),
                zoom ?: 12f,
                0f,
                0f
            ),
            Animation(
                Animation.Type.SMOOTH,
                1.5f
            ),
            null
        )
    }

    /**
     * With its defaults, a linear animation of zero duration, the move happens at once.
     */
    private fun animateCamera(
        point: CameraPosition,
        type: Animation.Type = Animation.Type.LINEAR,
        fl: Float = 0f
    ) {
        binding.mapView.mapWindow.map.move(
            point,
            Animation(
                type,
                fl
            ),
            null
        )
    }

    /**
     * Called on every state update with the chosen shop's point. The first branch runs only when
     * the new point differs from selectedPoint in latitude or longitude. It restores the old
     * placemark's default icon, flies to the matching placemark at zoom 16 and gives it the
     * selected icon. Otherwise the current selection is centred and highlighted again, with the
     * same 1.5 second animation on every state update.
     */
    fun selectPickupPoint(point: Point?) {
        if (point?.latitude != selectedPoint?.latitude || point?.longitude != selectedPoint?.longitude) {
            // Collects the matching placemark during the scan. It stays null when no placemark
            // sits exactly at point, and it is copied to the field afterwards.
            var selectedPlacemark: PlacemarkMapObject? = null
            placemarks.forEach {
                if (it.geometry.latitude == selectedPoint?.latitude &&
                    it.geometry.longitude == selectedPoint?.longitude
                ) {
                    it.setIcon(defaultPickupMarkerProvider)
                }
                if (it.geometry.latitude == point?.latitude &&
                    it.geometry.longitude == point?.longitude
                ) {
                    this.binding.mapView.mapWindow.map.move(
                        CameraPosition(
                            it.geometry,
                            16f,
                            0F,
                            0F
                        ),
                        Animation(
                            Animation.Type.SMOOTH,
                            1.5f
                        ),
                        null
                    )
                    it.setIcon(selectedPickupMarkerProvider)
                    selectedPlacemark = it
                }
            }
            this.selectedPlacemark = selectedPlacemark
            // Rebuilt from the matched placemark's geometry, so it is null when nothing matched,
            // including when point is null.
            selectedPoint =
                selectedPlacemark?.geometry?.let {
                    Point(
                        it.latitude,
                        this.selectedPlacemark!!.geometry!!.longitude
                    )
                }
        } else {
            placemarks.forEach {
                if (it.geometry.longitude == selectedPoint?.longitude &&
                    it.geometry.latitude == selectedPoint?.latitude
                ) {
                    this.binding.mapView.mapWindow.map.move(
                        CameraPosition(
                            it.geometry,
                            16f,
                            0F,
                            0F
                        ),
                        Animation(
                            Animation.Type.SMOOTH,
                            1.5f
                        ),
                        null
                    )
                    it.setIcon(selectedPickupMarkerProvider)
                }
            }
        }
    }

    /**
     * A member extension, so it is only reachable inside this fragment. onCameraPositionChanged
     * uses it.
     */
    fun Point.toGeoPoint(): GeoPoint {
        return GeoPoint(latitude, longitude)
    }

    /**
     * Called from updateState whenever a shop is chosen. Each section is shown only when its data
     * is present. The phones row needs either number to be non-blank, while the location row needs
     * both the address and the photo URL.
     */
    fun bindShopDetails(chosenShop: ShopDetails) {
        binding.apply {
            viewBSShopDetails.apply {
                scheduleAdapter.setItems(chosenShop.schedule)
                servicesAdapter.setItems(chosenShop.services)
                rvSchedule.isVisible = chosenShop.schedule.isNullOrEmpty().not()
                rvServices.isVisible = chosenShop.services.isNullOrEmpty().not()
                tvAddPhone.isVisible = chosenShop.phone.isNullOrBlank().not()
                tvWhatsappPhone.isVisible = chosenShop.whatsapp.isNullOrEmpty().not()
                tvAddPhone.text = chosenShop.phone
                llPhones.isVisible =
                    chosenShop.phone.isNullOrBlank().not() || chosenShop.whatsapp.isNullOrBlank().not()
                llLocation.isVisible =
                    chosenShop.address.isNullOrBlank().not() && chosenShop.photoUrl.isNullOrBlank().not()
                llServices.isVisible = chosenShop.services.isNullOrEmpty().not()
                llSchedule.isVisible = chosenShop.schedule.isNullOrEmpty().not()
                tvWhatsappPhone.text = chosenShop.whatsapp
                tvName.text = chosenShop.name
                tvAddress.text = chosenShop.address
                val imageRadius =
                    binding.root.resources.getDimensionPixelSize(
                        UiKitR.dimen.shop_photo_corner_radius
                    )
                // The photo is centre-cropped first and then given the corner radius from the
                // dimension resource.
                val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(imageRadius))
                Glide.with(ivPhoto).load(chosenShop.photoUrl).apply(requestOptions).into(ivPhoto)
                // The click handlers are attached only while their views are visible.
                if (tvAddPhone.isVisible) {
                    tvAddPhone.setOnClickListener {
                        // Only the part before the first comma is dialled. For example, "111, 222"
                        // dials "111", and a value without a comma is dialled whole.
                        val phoneNumber =
                            chosenShop.phone?.substringBefore(',')
                        if (phoneNumber != null) {
                            val intent =
                                Intent(Intent.ACTION_DIAL).apply {
                                    this.data =
                                        Uri.parse(
                                            "tel:$phoneNumber"
                                        )
                                }
                            startActivity(intent)
                        }
                    }
                }
                if (tvWhatsappPhone.isVisible) {
                    tvWhatsappPhone.setOnClickListener {
                        // Opens a view intent for a chat link, with the raw whatsapp value
                        // appended as the phone parameter.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://api.whatsapp.com/send?phone=${chosenShop.whatsapp}")
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        cameraUpdateReason: CameraUpdateReason,
        finished: Boolean
    ) {
        // Acts only on the final update of a camera move. It takes the four corners of the region
        // visible at that position and converts each with toGeoPoint.
        if (finished) {
            val region = map.visibleRegion(cameraPosition)
            listOf(
                region.bottomLeft,
                region.topLeft,
                region.topRight,
                region.bottomRight
            ).forEach { loc ->
                loc.toGeoPoint()
            }
        }
    }

    /**
     * The camera is read before super.onDestroyView, while the binding and map view are still
     * reachable. setupMapObjects later reads a position back from lastCameraPosition.
     */
    override fun onDestroyView() {
        val cameraPosition = binding.mapView.mapWindow.map.cameraPosition
        viewModel.store.dispatch(
            ShopsAction.SaveCameraPosition(
                MapCameraState(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude,
                    cameraPosition.zoom
                )
            )
        )
        if (viewTreeObserver != null) {
            // Calling remove on a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, so this checks isAlive first.
            if (viewTreeObserver!!.isAlive) {
                viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            } else if (binding.bottomSheet.viewTreeObserver.isAlive) {
                binding.bottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        }
        super.onDestroyView()
    }

    /**
     * Cancels the pending runnable while the screen is paused.
     */
    override fun onPause() {
        binding.bottomSheet.removeCallbacks(pendingCallback)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Dispatched on every resume, not only the first.
        viewModel.store.dispatch(ShopsAction.ScreenResumed)
    }

    override fun onStart() {
        super.onStart()
        // The map kit starts before the map view here, and onStop stops them in the reverse order.
        MapKitFactory.getInstance().onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        binding.mapView.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    /**
     * The setup order matters: map objects, then views, then search listeners. Only after that are
     * the flows collected, because the collectors use the adapters, bottomSheetUtils and marker
     * providers created by setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMapObjects()
        setupViews()
        setupSearchView()

        viewModel.state
            .onEach(::updateState)
            .launchWithLifecycle(viewLifecycleOwner)
        // Every emission replaces all markers through updateMarkers.
        viewModel.pickupPoints
            .onEach { updateMarkers(it) }
            .launchWithLifecycle(viewLifecycleOwner)
        viewModel.bottomSheetState
            .onEach {
                bottomSheetUtils.render(
                    it,
                    shopsAdapter,
                    addressSuggestionAdapter
                )
            }
            .launchWithLifecycle(viewLifecycleOwner)
        // Two event streams are collected. Single events go to handleEvent, and pending lists go
        // to handleEvents, which consumes them through the store.
        viewModel.events
            .onEach(::handleEvent)
            .launchWithLifecycle(viewLifecycleOwner)
        viewModel.pendingEvents
            .onEach(::handleEvents)
            .launchWithLifecycle(viewLifecycleOwner)
    }

    /**
     * Maps each one-off event to a UI action. The dialog events, settings, navigation and the
     * filter switch reset are all handled here rather than in handleEvents.
     */
    fun handleEvent(event: ShopsEvent) {
        when (event) {
            is ShopsEvent.OpenLocationSettings -> {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }

            is ShopsEvent.ShowLocationDisabledDialog -> {
                showConfirmDialog()
            }
            is ShopsEvent.MoveCamera -> {
                moveCamera(
                    lat = event.lat,
                    lng = event.lon,
                    zoom = event.zoom
                )
            }

            is ShopsEvent.MoveToSuggestion -> {
                moveCamera(
                    lat = event.lat,
                    lng = event.lon,
                    zoom = null
                )
                binding.apply {
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_COLLAPSED
                    KeyboardUtils.hideKeyboard(viewShopsSearchContainer.etSearch.searchView)
                    viewShopsSearchContainer.etSearch.searchView.clearFocus()
                }
            }

            is ShopsEvent.CollapseBottomSheet -> {
                // Takes the sheet out of its fully expanded mode through bottomSheetUtils.
                bottomSheetUtils.setFullExpanded(false)
            }

            is ShopsEvent.ZoomIn -> {
                // Keeps the current target and changes the zoom by one without animation,
                // resetting azimuth and tilt to 0. For example, zoom 12 becomes 13.
                binding.mapView.mapWindow.map
                    .run {
                        move(
                            CameraPosition(
                                cameraPosition.target,
                                cameraPosition.zoom + 1,
                                0f,
                                0f
                            )
                        )
                    }
            }

            is ShopsEvent.ZoomOut -> {
                binding.mapView.mapWindow.map
                    .run {
                        move(
                            CameraPosition(
                                cameraPosition.target,
                                cameraPosition.zoom - 1,
                                0f,
                                0f
                            )
                        )
                    }
            }

            is ShopsEvent.ResetOnlyOpenFilter -> {
                // Unchecking fires the switch listener, which dispatches OnlyOpenChanged(false).
                // If the switch is already unchecked, no change is reported.
                binding.switchOnlyOpen.isChecked = false
            }

            is ShopsEvent.Back -> {
                router.navigateBack()
            }

            is ShopsEvent.RequestLocation -> {
                showLocationRequest()
            }

            is ShopsEvent.OpenCitySelection -> {
                router.navigate(
                    GlobalNavAction.ToSelectCity(event.city, false, false)
                )
            }
            is ShopsEvent.OpenCatalog -> {
                router.navigate(GlobalNavAction.ToCatalog)
            }
            is ShopsEvent.ShowError -> {
                // The error event is turned into a notification model and shown through the error
                // dialog destination.
                val notificationBottomUiModel = ErrorMapper.map(requireContext(), event)
                router.navigate(
                    GlobalNavAction.ToErrorDialog(
                        notificationBottomUiModel.toNotificationArgs()
                    )
                )
            }
        }
    }

    /**
     * Runs on every state emission. It refills all three adapters, syncs user location visibility
     * and reapplies the pickup point selection, then binds the chosen shop if one is set.
     */
    private fun updateState(state: ShopsState) {
        shopsAdapter.setItems(state.shops)
        addressSuggestionAdapter.setItems(state.suggestions)
        filtersAdapter.setItems(state.filters)
        userLocationLayer.isVisible = state.isUserLocationVisible
        selectPickupPoint(state.chosenShop?.point)
        binding.viewShopsSearchContainer.etSearch.btnClean.isVisible =
            state.query.isNotEmpty()
        binding.apply {
            viewShopsSearchContainer.rvResults.isVisible = !state.isResultsHidden
            val hasQuery = state.query.isNotNullAndNotEmpty()
            val hintQuery = requireContext().getString(UiKitR.string.shops_search_hint)
            // The hint shows the query when one exists and the default search hint otherwise. For
            // example, the query "park" makes both hints read "park".
            val hint = if (hasQuery) state.query else hintQuery
            viewShopsSearchContainer.etSearch.searchView.hint = hint
            viewShopsSearchContainer.etSearch.tvSearch.hint = hint
            state.chosenShop?.let { bindShopDetails(it) }
            // setText here also fires the TextWatcher, which sends SearchQueryChanged back to the
            // store. The cursor is then moved to the end of the new text.
            if (state.shouldSetQuery) {
                viewShopsSearchContainer.etSearch.searchView
                    .setText(
                        state.query
                    )
                viewShopsSearchContainer.etSearch.searchView.setSelection(
                    viewShopsSearchContainer.etSearch.searchView.text?.toString().lengthOrZero()
                )
            }
            val clearFilters = state.filtersToReset
            // A non-empty reset list is sent back to the store from inside rendering, which starts
            // another pass through the store.
            if (clearFilters.isNotEmpty()) {
                viewModel.store.dispatch(ShopsAction.ResetFilters(clearFilters))
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 1
        const val PACKAGE_URI_SCHEME = "package"
        const val DEFAULT_LATITUDE = 39.66
        const val MAX_RESULTS = 100
        const val DEFAULT_ANIMATION_DURATION = 0f
    }
}
