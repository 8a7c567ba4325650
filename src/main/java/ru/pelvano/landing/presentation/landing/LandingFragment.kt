/*
 * Runs the landing screen: one RecyclerView list fed by LandingViewModel, plus a map controller,
 * dialogs, navigation and system intents. State from viewModel.viewState goes into the adapter and
 * the loading indicator, and one-off LandingEffect values from viewModel.effects become router
 * calls, dialogs, scroll commands or activities. Buttons, dialog choices and fragment results do
 * not change the UI directly; they go to viewModel.store as actions or effects and come back
 * through the effects stream. onViewCreated runs setupRecycler before it starts the observers, so
 * effects find the adapter, map controller and scroller in place.
 */
package ru.pelvano.landing.presentation.landing

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.lansatec.android.utils.recyclerView.LifecycleAwareLazyAdapter
import com.lansatec.core.navigation.GlobalNavAction
import com.redmadrobot.extensions.viewbinding.ViewBindingDelegate
import contract.LandingAction
import contract.LandingEffect
import controllers.LandingLocationManager
import controllers.PlayerController
import core.R as CoreR
import dagger.hilt.android.AndroidEntryPoint
import decoration.createItemDecoration
import dialogs.DialogBuilder
import dialogs.DialogIcon
import flows.observe
import helpers.LandingContentManager
import helpers.LandingSheetHelper
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listeners.LandingFragmentLifecycleListener
import map.MapController
import navigation.LandingNavAction
import navigation.PaymentArgs
import r5.y_2
import results.listenFragmentResult
import routing.Router
import ru.pelvano.landing.R
import ru.pelvano.landing.databinding.FragmentLandingBinding
import ru.pelvano.landing.presentation.landing.adapter.LandingAdapter
import ru.pelvano.landing.presentation.landing.custom.LockableLinearLayoutManager

@AndroidEntryPoint
internal class LandingFragment : Hilt_LandingFragment(R.layout.fragment_landing) {

    @Inject
    lateinit var router: Router

    /**
     * Set in onCreate; the landingAdapter factory reads it, so the adapter must not be built
     * before onCreate has run.
     */
    private lateinit var landingFragmentLifecycleListener: LandingFragmentLifecycleListener

    private val viewModel: LandingViewModel by viewModels()
    private val binding: FragmentLandingBinding by ViewBindingDelegate(this, FragmentLandingBinding::class)

    /**
     * Created in setupRecycler and cleared in onDestroyView, so an UpdateMap effect that arrives
     * without a view is dropped by the safe call.
     */
    private var mapController: MapController? = null
    private val dialogFactory = DialogBuilder.from(this)
    /**
     * Mirrors the LockableLinearLayoutManager given to the list, so ScrollToAnchor can start a
     * smooth scroll without a cast.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var smoothScroller: LinearSmoothScroller? = null

    /**
     * Built on first access from requireContext, so it must first be touched while the fragment is
     * attached; onDestroy releases it.
     */
    private val exoPlayer: y_2 by lazy {
        y_2.c_2(requireContext()).w()
    }

    /**
     * Holds the fragment only through a WeakReference; bindListeners calls bind() on it.
     */
    private val contentManager by lazy {
        LandingContentManager(viewModel.store, WeakReference(this))
    }

    private val sheetHelper by lazy {
        LandingSheetHelper(requireContext(), router, WeakReference(requireActivity()))
    }

    private val locationManager by lazy {
        LandingLocationManager(viewModel.store)
    }

    private val playerController by lazy {
        PlayerController(viewModel.store)
    }

    /**
     * The LandingAdapter is built on first use from the location manager, lifecycle listener,
     * player and player controller.
     */
    private val landingAdapter by LifecycleAwareLazyAdapter(this) {
        LandingAdapter(locationManager, landingFragmentLifecycleListener, exoPlayer, playerController)
    }

    /**
     * Confirming leads to the permission dialog; onClose gets a boolean and dispatches
     * LocationAccepted when it is true, LocationDeclined otherwise.
     */
    private fun showRetryDialog() {
        dialogFactory
            .icon(DialogIcon.Location)
            .message(getString(R.string.location_services_turning_off))
            .onConfirm {
                showPermissionDialog()
            }
            .onClose {
                if (it) {
                    viewModel.store.dispatch(LandingAction.Shelters.LocationAccepted)
                } else {
                    viewModel.store.dispatch(LandingAction.Shelters.LocationDeclined)
                }
            }
            .show()
    }

    private fun bindListeners() {
        contentManager.bind()
        // The result bundle carries RESULT_SHELTER_ID, which onShelterMapResult reads.
        listenFragmentResult(this, "SHELTER_DETAILS_MAP_REQUEST_KEY") { _, bundle ->
            onShelterMapResult(bundle)
        }
        with(binding) {
            mapButton.setOnClickListener(::onMapButtonClick)
            listButton.setOnClickListener(::onListButtonClick)
        }
        // Amount selections go straight to the view model without passing through the store.
        setFragmentResultListener("REQUEST_SELECT_AMOUNT", viewModel::onAmountSelected)
    }

    /**
     * Bundle.getLong returns 0 for a missing key, which equals NO_ID, so a result without an id
     * does nothing. With id 42 the list first gets the scroll effect, then Select(42) is
     * dispatched.
     */
    private fun onShelterMapResult(bundle: Bundle) {
        val id = bundle.getLong("RESULT_SHELTER_ID")
        if (id != NO_ID) {
            // The anchor has no leading '#', so removePrefix in processEffect leaves it as is when
            // matching sections.
            viewModel.store.sendEffect(LandingEffect.ScrollToAnchor("SHELTERS_MAP_ANCHOR"))
            viewModel.store.dispatch(LandingAction.Shelters.Select(id))
        }
    }

    /**
     * The map button closes the screen: Close becomes router.exit() in processEffect.
     */
    private fun onMapButtonClick(view: View) = viewModel.store.sendEffect(LandingEffect.Close)

    private fun onListButtonClick(view: View) = viewModel.store.dispatch(LandingAction.OpenList)

    private fun setupRecycler() {
        mapController = MapController(requireContext(), binding, locationManager::onMarkerClick)
        with(binding.landingList) {
            adapter = landingAdapter

            // The same instance goes to the list and to the fragment field, so scroll locking and
            // smooth scrolling act on one manager.
            layoutManager = LockableLinearLayoutManager(context = context).also {
                this@LandingFragment.layoutManager = it
            }

            n(createItemDecoration(landingAdapter))
            // The override of C always returns -1, and v adds the landing_scroll_offset dimension
            // in pixels to whatever the superclass returns.
            smoothScroller = object : LinearSmoothScroller(this@LandingFragment.context) {
                override fun C(): Int {
                    return -1
                }

                override fun v(view: View?, snapPreference: Int): Int {
                    val result = super.v(view, snapPreference)
                    return result + requireContext().resources.getDimensionPixelSize(
                        CoreR.dimen.landing_scroll_offset,
                    )
                }
            }
        }
    }

    /**
     * Cancel does nothing; Settings sends OpenSettings through the store, and processEffect
     * answers it by opening the system location settings.
     */
    private fun showGpsDisabledDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(CoreR.string.gps_disabled_title))
            setMessage(getString(CoreR.string.gps_disabled_message))
            setNegativeButton(CoreR.string.cancel, ::ignoreGpsDialogClick)
            setPositiveButton(getString(CoreR.string.settings), ::onGpsSettingsConfirmed)
        }.show()
    }

    private fun ignoreGpsDialogClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // ничего не делаем
    }

    private fun onGpsSettingsConfirmed(
        dialog: DialogInterface,
        which: Int,
    ) {
        viewModel.store.sendEffect(LandingEffect.Location.OpenSettings)
    }

    /**
     * Same pattern as the GPS dialog: both buttons that are not Cancel end in the OpenSettings
     * effect.
     */
    private fun showPermissionDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(CoreR.string.location_permission_title))
            setMessage(getString(CoreR.string.location_permission_message))
            setNegativeButton(CoreR.string.cancel, ::ignorePermissionDialogClick)
            setPositiveButton(getString(CoreR.string.settings), ::onPermissionSettingsConfirmed)
        }.show()
    }

    private fun ignorePermissionDialogClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        //ничего не делаем
    }

    private fun onPermissionSettingsConfirmed(
        dialog: DialogInterface,
        which: Int,
    ) {
        viewModel.store.sendEffect(LandingEffect.Location.OpenSettings)
    }

    /**
     * Maps each effect to one UI reaction; LockScroll and UnlockScroll toggle scrollEnabled on the
     * list's LockableLinearLayoutManager, and the cast assumes setupRecycler has run.
     */
    private fun processEffect(effect: LandingEffect) {
        when (effect) {
            is LandingEffect.Close -> router.exit()
            is LandingEffect.ShowSheet -> sheetHelper.show(effect)
            is LandingEffect.Navigation.Details -> router.navigate(LandingNavAction.Details(effect.id))
            is LandingEffect.OpenGallery -> router.navigate(GlobalNavAction.ToGallery(effect.items))
            is LandingEffect.OpenHelp -> router.navigate(LandingNavAction.Help)
            is LandingEffect.OpenContacts -> router.navigate(LandingNavAction.Contacts)
            is LandingEffect.UpdateMap -> mapController?.update(effect.data)
            is LandingEffect.ScrollToAnchor -> {
                with(binding.landingList) {
                    // The cast assumes setupRecycler has already set landingAdapter on the list.
                    val itemsList = (adapter as LandingAdapter).currentItems()
                    // Only Section items are searched, and a leading '#' is stripped from the
                    // effect's anchor: "#help" matches a section with anchor "help". With no
                    // match, processEffect returns without scrolling.
                    val item = itemsList.filterIsInstance<LandingItem.Section>()
                        .find {
                            it.anchor == effect.anchor.removePrefix(ANCHOR_PREFIX)
                        } ?: return
                    // The index is taken in the full item list, non-section items included, so it
                    // matches the adapter position.
                    val selectedPosition = itemsList.indexOf(item)

                    // After onDestroyView the scroller is null and no scroll happens.
                    smoothScroller?.let {
                        it.q(selectedPosition)
                        this@LandingFragment.layoutManager?.startSmoothScroll(it)
                    }
                }
            }

            is LandingEffect.OpenNews -> router.navigate(LandingNavAction.News(effect.id))
            is LandingEffect.LockScroll -> (binding.landingList.layoutManager as LockableLinearLayoutManager).scrollEnabled =
                false

            is LandingEffect.UnlockScroll -> (binding.landingList.layoutManager as LockableLinearLayoutManager).scrollEnabled =
                true

            is LandingEffect.Location.ShowGpsDisabled -> showGpsDisabledDialog()
            is LandingEffect.Location.OpenSettings -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            is LandingEffect.Location.ShowRetry -> showRetryDialog()
            is LandingEffect.OpenUrl -> startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(effect.url))
            )

            is LandingEffect.OpenArticle -> router.navigate(LandingNavAction.Article(effect.id, effect.title))
            is LandingEffect.OpenShelter -> router.navigate(LandingNavAction.Shelter(effect.id))
            is LandingEffect.OpenPayment -> router.navigate(LandingNavAction.Payment(PaymentArgs(effect.id)))
        }
    }

    /**
     * Every emission resubmits the whole item list; the loader is shown only while isLoading is
     * true and is otherwise GONE.
     */
    private fun handleState(state: LandingViewState) {
        landingAdapter.submitItems(state.items)
        with(binding) {
            loadingLayout.gSubLoading.visibility =
                if (state.isLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Created here rather than in onViewCreated so it exists before the adapter factory needs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        landingFragmentLifecycleListener = LandingFragmentLifecycleListener().also {
            it.attach(this)
        }
    }

    /**
     * Drops the references bound to this view; the lazy fields keep their instances, and the
     * player is released in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapController = null
        smoothScroller = null
    }

    override fun onDestroy() {
        exoPlayer.release()
        super.onDestroy()
    }

    /**
     * Paused is dispatched while the fragment is still resumed, before super.onPause.
     */
    override fun onPause() {
        viewModel.store.dispatch(LandingAction.Paused)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        bindListeners()
        // Takes the first value of pendingShelter, or null if the flow ends empty, and dispatches
        // Restore only for a non-null id.
        lifecycleScope.launch {
            val shelterId = viewModel.pendingShelter.firstOrNull()
            if (shelterId != null) {
                viewModel.store.dispatch(LandingAction.Shelters.Restore(shelterId))
            }
        }
        // Both streams are tied to viewLifecycleOwner, so handlers run only while the view exists.
        viewModel.viewState.onEach(::handleState).observe(viewLifecycleOwner)
        viewModel.effects.onEach(::processEffect).observe(viewLifecycleOwner)
    }

    companion object {
        /**
         * Stripped from effect anchors before they are compared with section anchors.
         */
        private const val ANCHOR_PREFIX = "#"
        /**
         * Value that getLong returns for a missing RESULT_SHELTER_ID key; it means no shelter was
         * chosen.
         */
        private const val NO_ID = 0L
    }
}
