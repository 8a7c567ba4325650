/*
 * Runs a map screen where the user picks a delivery address, shelter or pickup point, linking a
 * map view and a bottom sheet to a store-backed view model. In onViewCreated the map is built
 * through the setup, renderer and map-helper delegates. Then several view-model flows are
 * collected for the view's lifetime: full UI state drives the renderer and sheet, separate flows
 * push pickups, polygons and camera to the map, and effect streams trigger navigation, dialogs and
 * system intents. As a camera listener it reports the settled centre and visible region to the
 * store as actions. When the view is destroyed, the camera position is dispatched to the store
 * before the view goes away.
 */
package com.lansatec.cart.presentation.deliverymap

import adapters.PickupContentAdapter
import adapters.ShelterAdapter
import adapters.SwitchTabAdapter
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import behavior.BottomSheetBehaviorHandler
import camera.SavedCameraPosition
import com.lansatec.cart.R
import com.lansatec.cart.databinding.FlDeliveryMapFragmentBinding
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.BottomNotification
import com.lansatec.notification.bottom.bottomNotification
import com.redmadrobot.extensions.viewbinding.viewBinding
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.runtime.image.ImageProvider
import contract.DeliveryMapAction
import contract.DeliveryMapContract.DeliveryMapViewModelMode
import contract.DeliveryMapContract.SheetState
import contract.DeliveryMapEffect
import contract.DeliveryMapNavAction
import dagger.hilt.android.AndroidEntryPoint
import delegates.DeliveryMapRenderer
import delegates.DeliveryMapSetup
import delegates.FullAddressViewStateHandler
import delegates.MapLifecycleHelper
import flowext.collectWithLifecycle
import geo.Coordinates
import helpers.DeliveryMapNavigator
import helpers.DeliveryMapViewHelper
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import launcher.ExternalScreenLauncher
import mapobjects.DeliveryClusterListener
import mapobjects.DeliveryClusterTapListener
import mapobjects.DeliveryInputListener
import mapobjects.DeliveryMapObjectTapListener
import mapobjects.MapHelper
import mapobjects.UserLocationLayerRenderer
import mapui.BottomSheetUtils
import mapui.DeliveryBottomSheetCallback
import mapui.toCoordinates
import navigation.Router
import permissions.Permission
import permissions.PermissionRequest
import suggestions.AddressSuggestionsAdapter
import uikit.R as UiKitR

/**
 * The layout id passed to the Hilt-generated base is the view this fragment inflates. The
 * CameraListener implementation reacts only once a camera move has finished.
 */
@AndroidEntryPoint
@Suppress("LateinitUsage", "TooManyFunctions")
class DeliveryMapFragment :
    Hilt_DeliveryMapFragment(R.layout.fl_delivery_map_fragment), CameraListener {

    /**
     * None of these lateinit fields is assigned anywhere in this class, so reading one before it
     * has been set throws UninitializedPropertyAccessException.
     */
    lateinit var clusterTapListener: DeliveryClusterTapListener
    lateinit var clusterListener: DeliveryClusterListener
    lateinit var mapObjectTapListener: DeliveryMapObjectTapListener
    lateinit var defaultPickupMarkerProvider: ImageProvider
    lateinit var behaviorHandler: BottomSheetBehaviorHandler<NestedScrollView>
    private lateinit var renderer: DeliveryMapRenderer
    var pendingRunnable: Runnable? = null
    /**
     * Read together with viewTreeObserver in onDestroyView, which detaches this listener from that
     * observer; when both are null, nothing is removed.
     */
    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
        null
    var viewTreeObserver: ViewTreeObserver? = null

    private lateinit var mapHelper: MapHelper
    private lateinit var setup: DeliveryMapSetup
    private lateinit var mapLifecycleHelper: MapLifecycleHelper

    /**
     * Hilt sets this when the fragment attaches, so it is ready in every lifecycle callback below,
     * including onCreate.
     */
    @Inject
    lateinit var router: Router
    lateinit var fullAddressViewStateHandler: FullAddressViewStateHandler

    lateinit var addressSuggestionsAdapter: AddressSuggestionsAdapter
    lateinit var shelterAdapter: ShelterAdapter
    lateinit var switchTabAdapter: SwitchTabAdapter
    lateinit var pickupContentAdapter: PickupContentAdapter
    lateinit var bottomSheetUtils: BottomSheetUtils
    lateinit var bottomSheetCallback: DeliveryBottomSheetCallback
    lateinit var userLocationLayer: UserLocationLayer
    lateinit var userLocationLayerRenderer: UserLocationLayerRenderer
    lateinit var selectedDeliveryMarkerProvider: ImageProvider
    lateinit var selectedExpressMarkerProvider: ImageProvider
    lateinit var selectedPickupMarkerProvider: ImageProvider
    lateinit var defaultPostMarkerProvider: ImageProvider
    lateinit var selectedShelterMarkerProvider: ImageProvider

    lateinit var clusterCollection: ClusterizedPlacemarkCollection
    lateinit var inputListener: DeliveryInputListener

    /**
     * The delegate ties the binding to the view, so it is only usable between onViewCreated and
     * onDestroyView; onDestroyView reads it before calling super for that reason.
     */
    internal val binding: FlDeliveryMapFragmentBinding by viewBinding()

    /**
     * Scoped to this fragment, so the same view model and store survive view recreation while the
     * fragment lives.
     */
    val viewModel: DeliveryMapViewModel by viewModels()

    // Reads the current layout metrics of the screen and the bottom sheet
    val heightCheckRunnable = Runnable {
        with(binding) {
            rootContainer.height
            bottomSheet.top
            rootContainer.height
        }
    }

    /**
     * Built on the first Navigate effect, so the fragment must be attached at that point; the
     * activity is held weakly, so the helper does not keep it alive.
     */
    private val navigationHelper by lazy {
        DeliveryMapNavigator(
            requireContext(),
            router,
            WeakReference(requireActivity())
        )
    }
    /**
     * Lazy like the navigator: it is created on first access with the store and a weak reference
     * back to this fragment.
     */
    val viewHelper by lazy {
        DeliveryMapViewHelper(viewModel.store, WeakReference(this))
    }

    private val permissionRequest = PermissionRequest.from(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before any view exists, and attached to this fragment rather than
        // to its view lifecycle.
        mapLifecycleHelper = MapLifecycleHelper(this).apply {
            attach(this@DeliveryMapFragment)
        }
    }

    override fun onDestroyView() {
        // Read before super.onDestroyView, while the binding still points at the live map view.
        val point =
            binding.mapView.mapWindow.map.cameraPosition
        // Only target and zoom are kept, and tilt and azimuth are dropped; a camera at 55.75,
        // 37.62, zoom 12 becomes SavePosition(55.75, 37.62, 12).
        val bundle = SavedCameraPosition(
            point.target.latitude,
            point.target.longitude,
            point.zoom
        )
        viewModel.store
            .dispatch(DeliveryMapAction.CameraAction.SavePosition(bundle))

        val window = this.activity?.window
        // The window belongs to the activity, so this input mode stays in effect for the screen
        // shown next.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // removeOnGlobalLayoutListener throws IllegalStateException on an observer that is no
        // longer alive, hence the check; a null observer fails the check as well.
        if (viewTreeObserver?.isAlive == true) {
            viewTreeObserver
                ?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the collectors below, since renderState and the map flows use renderer,
        // mapHelper and bottomSheetUtils on their first emission.
        setupMap()

        viewModel.state
            .onEach(::renderState)
            .collectWithLifecycle(viewLifecycleOwner)
        viewModel.pickups
            .onEach { mapHelper.showPickups(it) }
            .collectWithLifecycle(viewLifecycleOwner)
        viewModel.polygons
            .onEach { mapHelper.showPolygons(it) }
            .collectWithLifecycle(viewLifecycleOwner)
        viewModel.cameraState
            .onEach { mapHelper.showCamera(it) }
            .collectWithLifecycle(viewLifecycleOwner)
        // The mode half of each pair is ignored; renderMapState uses only the sheet state.
        viewModel.bottomSheetState
            .onEach { renderMapState(it) }
            .collectWithLifecycle(viewLifecycleOwner)
        viewModel.alerts
            .onEach(::handleAlertEffects)
            .collectWithLifecycle(viewLifecycleOwner)
        viewModel.effects
            .onEach(::handleEffects)
            .collectWithLifecycle(viewLifecycleOwner)
    }

    override fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        cameraUpdateReason: CameraUpdateReason,
        finished: Boolean
    ) {
        // Intermediate frames of a drag or animation are skipped, so the store gets one centre and
        // one region update per settled move.
        if (finished) {
            val visibleRegion = map.visibleRegion(cameraPosition)
            with(visibleRegion) {
                // Corners are listed going around the rectangle from bottom-left clockwise, so
                // consumers can treat them as a closed polygon in that order.
                val points = listOf(
                    bottomLeft,
                    topLeft,
                    topRight,
                    bottomRight
                ).map {
                    it.toCoordinates()
                }
                // Centre and region go to the store as two separate actions, centre first.
                viewModel.store.dispatch(
                    DeliveryMapAction.CameraAction.CenterChanged(
                        Coordinates(
                            cameraPosition.target.latitude,
                            cameraPosition.target.longitude
                        )
                    )
                )
                viewModel.store
                    .dispatch(
                        DeliveryMapAction.CameraAction.VisibleRegionChanged(points)
                    )
            }
        }
    }

    /**
     * showFullAddressTip is not put in the bundle; it only decides whether the screen pops itself
     * after publishing the result.
     */
    private fun returnResult(
        shelterAddressId: String?,
        polygonId: String?,
        hasPickupPointsForPolygon: Boolean,
        showFullAddressTip: Boolean
    ) {
        // A null shelterAddressId or polygonId is stored as a null value under its key, so the
        // listener sees the key present but empty.
        setFragmentResult(
            "DELIVERY_MAP_REQUEST",
            bundleOf(
                "CHECKOUT_PICKUP_ONLY_RESULT" to hasPickupPointsForPolygon,
                "ADDRESS_ID_ONLY_RESULT" to shelterAddressId,
                "POLYGON_RESULT" to polygonId
            )
        )

        // When this is false, the result is published but the map stays on screen.
        if (showFullAddressTip) {
            router.back()
        }
    }

    private fun requestLocationPermission() {
        // A permanent denial shows the settings dialog instead of the system prompt. On grant, two
        // actions are dispatched in order so the store records the permission before it is asked
        // for the user's location.
        permissionRequest.request(Permission.Location)
            .withRationale(
                getString(UiKitR.string.location_permission_rationale)
            )
            .onPermanentlyDenied { showLocationRationale() }
            .onResult { granted ->
                if (granted) {
                    viewModel.store
                        .dispatch(DeliveryMapAction.LocationPermissionGranted)
                    viewModel.store
                        .dispatch(DeliveryMapAction.RequestUserLocation)
                } else {
                    viewModel.store
                        .dispatch(DeliveryMapAction.LocationPermissionDenied)
                }
            }
    }

    private fun showLocationRationale() {
        // The settings button does not start an activity itself; it sends OpenAppSettings through
        // the store, which comes back through handleEffects. Cancel only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(UiKitR.string.location_permission_denied_title))
            .setMessage(
                getString(UiKitR.string.location_permission_denied_message)
            )
            .setNegativeButton(
                UiKitR.string.cancel
            ) { _, _ ->
            }
            .setPositiveButton(
                getString(UiKitR.string.settings)
            ) { _, _ ->
                viewModel.store.sendEffect(DeliveryMapEffect.OpenAppSettings)
            }
            .show()
    }

    private fun showGeolocationDisabledDialog() {
        // Same pattern as the rationale dialog, routing the settings button through the store as
        // an OpenLocationSettings effect.
        AlertDialog.Builder(context)
            .setTitle(getString(UiKitR.string.geolocation_disabled_title))
            .setMessage(
                getString(UiKitR.string.geolocation_disabled_message)
            )
            .setNegativeButton(
                UiKitR.string.cancel
            ) { _, _ ->
            }
            .setPositiveButton(
                getString(UiKitR.string.settings)
            ) { _, _ ->
                viewModel.store.sendEffect(DeliveryMapEffect.OpenLocationSettings)
            }
            .show()
    }

    private fun setupMap() {
        // Set on every view creation, so the status bar colour is reapplied after the view is
        // recreated.
        requireActivity().window.statusBarColor =
            requireContext().getColor(UiKitR.color.status_bar)
        // All three delegates receive the fragment itself; views are set up before listeners, and
        // the map helper is initialized last.
        setup = DeliveryMapSetup(this)
        renderer = DeliveryMapRenderer(this)
        mapHelper = MapHelper(this)
        setup.setupViews()

        setup.setupListeners()
        mapHelper.initialize()
    }

    private fun handleEffects(effects: List<DeliveryMapEffect>) {
        // Only the head of the list is handled and acknowledged per emission; for [Back, ZoomIn]
        // only Back runs on this pass. An empty list returns before onEffectHandled is reached.
        val effect = effects.firstOrNull() ?: return
        when (effect) {
            is DeliveryMapEffect.Close -> {
                router.back(animated = false)
            }
            is DeliveryMapEffect.Back -> {
                router.back()
            }
            is DeliveryMapEffect.ShowLocationNotification -> {
                router.navigate(
                    GlobalNavAction.ToErrorDialog(
                        bottomNotification(
                            NOTIFICATION_REQUEST_CODE,
                            UiKitR.drawable.ic_location_off,
                            BottomNotification.Text.Res(
                                UiKitR.string.location_notification_title
                            ),
                            BottomNotification.Text.Res(
                                UiKitR.string.location_notification_message
                            ),
                            null,
                            BottomNotification.Text.Res(
                                UiKitR.string.location_notification_settings
                            ),
                            BottomNotification.Text.Res(
                                UiKitR.string.cancel
                            )
                        )
                    )
                )
            }
            is DeliveryMapEffect.SelectCity -> {
                router.navigate(GlobalNavAction.ToSelectCity(effect.cityId, false, false))
            }
            is DeliveryMapEffect.OpenShelters -> {
                // The companion flag blocks repeat navigation to shelters across instances; a
                // blocked effect still reaches onEffectHandled below.
                if (!redirectPending) {
                    redirectPending = true
                    router.navigate(
                        DeliveryMapNavAction.ToShelters(
                            effect.preventAutoShowingShelters
                        )
                    )
                }
            }
            is DeliveryMapEffect.ReturnResult -> {
                returnResult(
                    shelterAddressId = effect.shelterAddressId,
                    polygonId = effect.polygonId,
                    hasPickupPointsForPolygon = effect.hasPickupPointsForPolygon,
                    showFullAddressTip = effect.showFullAddressTip
                )
            }
            is DeliveryMapEffect.OpenLocationSettings -> {
                startActivity(
                    Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                )
            }
            is DeliveryMapEffect.OpenAppSettings -> {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    ).apply {
                        // A package:<packageName> URI makes the settings screen open this app's
                        // own details page.
                        data = Uri.fromParts(
                            PACKAGE_SCHEME,
                            requireContext().packageName,
                            null
                        )
                    }
                )
            }
            is DeliveryMapEffect.RequestLocationPermission -> {
                requestLocationPermission()
            }
            is DeliveryMapEffect.ZoomIn -> {
                // Keeps the target and steps zoom by one with tilt and azimuth reset to zero; zoom
                // 12.5 becomes 13.5, moved without animation.
                val map = binding.mapView.mapWindow.map
                map.move(
                    CameraPosition(
                        map.cameraPosition.target,
                        map.cameraPosition.zoom + 1,
                        0.0f,
                        0.0f
                    )
                )
            }
            is DeliveryMapEffect.ZoomOut -> {
                val map = binding.mapView.mapWindow.map
                map.move(
                    CameraPosition(
                        map.cameraPosition.target,
                        map.cameraPosition.zoom - 1,
                        0.0f,
                        0.0f
                    )
                )
            }
            is DeliveryMapEffect.MoveCamera -> {
                mapHelper.moveCamera(
                    effect.latitude,
                    effect.longitude,
                    effect.zoom,
                    effect.animated
                )
            }
            is DeliveryMapEffect.Navigate -> {
                navigationHelper.handle(effect)
            }
            is DeliveryMapEffect.CallPhone -> {
                // ACTION_DIAL only opens the dialer with the number filled in, such as tel:123,
                // and needs no call permission.
                val intent =
                    Intent(Intent.ACTION_DIAL).apply {
                        data =
                            Uri.parse("tel:${effect.phone}")
                    }
                requireContext().startActivity(intent)
            }
            is DeliveryMapEffect.OpenUrl -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(effect.url)
                    )
                )
            }
            is DeliveryMapEffect.OpenExternalScreen -> {
                ExternalScreenLauncher.open(requireActivity())
            }
            else -> Unit
        }
        // Reached for every branch, including else, so any head effect is acknowledged even when
        // nothing was done with it.
        viewModel.store.onEffectHandled(effect)
    }

    /**
     * Handles one effect at a time and never calls onEffectHandled. RequestLocationPermission can
     * arrive here or through handleEffects, and both paths run the same request.
     */
    private fun handleAlertEffects(
        effect: DeliveryMapEffect
    ) {
        when (effect) {
            is DeliveryMapEffect.ShowGeolocationDisabled -> showGeolocationDisabledDialog()
            is DeliveryMapEffect.RequestLocationPermission -> requestLocationPermission()
            is DeliveryMapEffect.OpenAddressSearch -> {
                router.navigate(
                    DeliveryMapNavAction.ToAddressSearch(
                        effect.startLatitude,
                        effect.startLongitude,
                        effect.boundingBox
                    )
                )
            }
            else -> Unit
        }
    }

    private fun renderState(
        state: DeliveryMapUiState
    ) {
        // Common parts are drawn first, then map objects, then the sheet body chosen by
        // sheetState, and finally the sheet geometry.
        renderer.renderCommon(state)
        mapHelper.render(state)
        when (state.sheetState) {
            // These four states share the short-address body; states not listed render no specific
            // body but still get the sheet updates below.
            SheetState.ADDRESS_SHORT_COLLAPSED,
            SheetState.ADDRESS_SHORT_EXPANDED,
            SheetState.DOBROLAP_DEFAULT_COLLAPSED,
            SheetState.DOBROLAP_DEFAULT_EXPANDED -> renderer.renderShortAddress(state)

            SheetState.ADDRESS_FULL -> renderer.renderFullAddress(state)
            SheetState.SHELTER_DETAILS,
            SheetState.PICKUP_DETAILS -> renderer.renderDetails(state)

            SheetState.SHELTER_LIST -> renderer.renderShelterList(state)
            SheetState.PICKUP_NO_POINTS -> renderer.renderNoPoints()
            else -> Unit
        }
        // Runs after the content is rendered, each time in the order invalidate, height, then
        // state.
        bottomSheetUtils.invalidate()
        bottomSheetUtils.updateHeight(state.sheetState)
        bottomSheetUtils.setState(state.sheetState)
    }

    private fun renderMapState(
        mapState: Pair<DeliveryMapViewModelMode, SheetState>
    ) {
        val sheetState = mapState.second
        // Unlike renderState, this sets the state before the height and does not invalidate.
        bottomSheetUtils.setState(sheetState)
        bottomSheetUtils.updateHeight(sheetState)
    }

    companion object {

        private const val PACKAGE_SCHEME = "package"
        /**
         * Passed to bottomNotification when the location-off notification is shown.
         */
        private const val NOTIFICATION_REQUEST_CODE = 143
        private const val DEFAULT_LATITUDE = 39.66
        private const val ZERO_INT = 0
        private const val ZERO_FLOAT = 0f
        private const val ONE_INT = 1
        private const val DEFAULT_ZOOM = 100
        private const val DEFAULT_ZOOM_FACTOR = 0.8

        private const val STATE_HIDDEN = 0
        private const val STATE_COLLAPSED = 1
        private const val STATE_EXPANDED = 2
        private const val STATE_HALF_EXPANDED = 4
        private const val STATE_DRAGGING = 5

        // Shared by all instances so the shelters screen is opened only once
        var redirectPending = false
    }
}
