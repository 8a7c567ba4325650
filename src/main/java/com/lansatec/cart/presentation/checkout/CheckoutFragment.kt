/*
 * Runs the checkout screen. It draws view-model state into a list with loading shimmers, and it
 * turns one-shot events and queued items from the view model into navigation, dialogs, messages
 * and payment calls. Results from other screens, bottom dialogs and the payment SDK go back to the
 * view model as actions. Everything goes through viewModel.interactor: dispatch sends actions, and
 * postItem and emitEvent queue follow-up items and events. The adapter exists only while the view
 * does, and all three flows are collected on the view lifecycle. Dialog ids link each bottom
 * notification shown here to its branch in the result listeners.
 */
package com.lansatec.cart.presentation.checkout

import analytics.ScreenType
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import bottomnotification.NotificationResultCode
import bottomnotification.setNotificationResultListener
import cart.CheckoutNavAction
import cart.R
import checkoutadapter.CheckoutAdapter
import checkoutadapter.CheckoutItem
import checkoutflow.CheckoutAction
import checkoutflow.CheckoutEvent
import checkoutui.CheckoutItemsListener
import checkoutui.CheckoutViewState
import checkoutui.createCheckoutItemDecoration
import com.lansatec.cart.databinding.FlCartCheckoutFragmentBinding
import com.lansatec.core.navigation.GlobalNavAction
import com.lansatec.notification.bottom.BottomNotificationArgs
import com.lansatec.notification.bottom.toBottomNotificationArgs
import com.redmadrobot.extensions.viewbinding.viewBinding
import contacts.ContactField
import dagger.hilt.android.AndroidEntryPoint
import designsystem.R as DesignR
import errormessage.ErrorMessageFactory
import flowext.collectIn
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import messages.showMessage
import navigation.NavSource
import navigation.Router
import payment.PaymentStatus
import paymentmethod.PaymentMethod
import screen.ScreenTheme
import shipmentoptions.ShipmentOptionsResult
import spay.sdk.SPaySdkApp
import spay.sdk.api.PaymentResult
import uiextensions.ExternalAppLauncher
import uiextensions.prepareShimmer
import uiextensions.setActivityResultListener
import uiextensions.setupScreen
import validation.ValidationError

@AndroidEntryPoint
class CheckoutFragment : FeatureFragment(
    R.layout.fl_cart_checkout_fragment,
    ScreenTheme.Mode.DEFAULT,
    ScreenType.CHECKOUT
) {
    /**
     * Dialog ids carried in BottomNotificationArgs, so notification results can tell this screen's
     * info and confirm dialogs apart from others.
     */
    companion object {
        const val INFO_DIALOG_ID = 4_124
        const val CONFIRM_DIALOG_ID = 4_125
    }

    /**
     * Injected by Hilt when the fragment attaches, so it is set before onViewCreated or any event
     * handler can use it.
     */
    @Inject lateinit var router: Router

    private val viewModel: CheckoutViewModel by viewModels()

    private val binding: FlCartCheckoutFragmentBinding by viewBinding()

    /**
     * One listener wraps onFragmentResult, and its method reference is passed to every result
     * registration, so all request keys end up in the single when in onFragmentResult.
     */
    private val resultListener = FragmentResultListener { key, bundle ->
        onFragmentResult(key, bundle)
    }

    /**
     * Non-null view of _adapter that throws IllegalStateException outside the view's lifetime. Use
     * it only where the view is known to exist; render uses _adapter?. instead.
     */
    private val adapter: CheckoutAdapter
        get() = checkNotNull(_adapter) { "The adapter is undefined" }

    private var _adapter: CheckoutAdapter? = null

    /**
     * Drops the adapter together with the view so the fragment does not keep it after the
     * RecyclerView is gone; a new one is built in the next onViewCreated.
     */
    override fun onDestroyView() {
        _adapter = null
        super.onDestroyView()
    }

    /**
     * Setup runs before collection starts, so the adapter and shimmers already exist when the
     * first state arrives. Each flow stops with viewLifecycleOwner, so no handler touches a
     * destroyed binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoading()
        setupListeners()
        setupRecyclerView()
        viewModel.state.onEach(::render).collectIn(viewLifecycleOwner)
        viewModel.events.onEach(::handleEffect).collectIn(viewLifecycleOwner)
        viewModel.items.onEach(::handleItems).collectIn(viewLifecycleOwner)
    }

    private fun setupRecyclerView() {
        // The adapter's click listener talks straight to the interactor, so list interactions skip
        // the fragment entirely.
        _adapter = CheckoutAdapter(CheckoutItemsListener(viewModel.interactor))
        binding.recyclerView.setAdapter(adapter)
        // The decoration reads each row back through the adapter. Every item in adapter.items must
        // be a CheckoutItem, or the cast throws ClassCastException while drawing.
        binding.recyclerView.addItemDecoration(
            createCheckoutItemDecoration(
                resources = resources,
                transformer = { pos ->
                    adapter.items[pos] as CheckoutItem
                }
            )
        )
    }

    private fun setupListeners() {
        // The toolbar back button goes through the activity's back dispatcher, so any registered
        // back callbacks run just as for the system back gesture.
        binding.toolbar.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        setFragmentResultListener("DELIVERY_MAP_REQUEST", resultListener::onFragmentResult)
        setFragmentResultListener("USER_ADDRESSES_DELETED_REQUEST", resultListener::onFragmentResult)
        setFragmentResultListener("USER_ADDRESSES_CHOSEN_ID_REQUEST", resultListener::onFragmentResult)
        setFragmentResultListener("UPDATE_CART_REQUEST", resultListener::onFragmentResult)
        setActivityResultListener(this, "SBP_BANKS_SUCCESS_RESULT", resultListener::onFragmentResult)
        // Handles generic bottom-notification buttons. Dialog id 10 is the close dialog built in
        // handleItems; other ids send a generic primary click to the view model.
        setNotificationResultListener(this) { event ->
            when (event.code) {
                NotificationResultCode.PRIMARY_CLICKED -> {
                    // For the close dialog the primary button clears the address. Any other
                    // dialog's primary button, including the confirm dialog's, is dispatched as
                    // DialogPrimaryClicked.
                    if (event.dialogId == 10) {
                        viewModel.interactor.dispatch(CheckoutAction.Address.Clear)
                    } else {
                        viewModel.interactor.dispatch(CheckoutAction.DialogPrimaryClicked)
                    }
                }
                NotificationResultCode.SECONDARY_CLICKED -> {
                    if (event.dialogId == 10) {
                        // Queues OpenCatalog as an item, which handleItems turns into navigation
                        // to the catalog.
                        viewModel.interactor.postItem(CheckoutEvent.Cart.OpenCatalog)
                    } else if (event.dialogId == 1) {
                        // Close is one of the events handleEffect turns into a full back
                        // navigation.
                        viewModel.interactor.emitEvent(CheckoutEvent.Close)
                    }
                }
                else -> {}
            }
        }
        // Reacts only to the confirm dialog shown for CheckoutEvent.Payment.ShowConfirmDialog.
        // Note the inverted flag: the primary (accept) button dispatches false and the secondary
        // (cancel) button dispatches true.
        setNotificationResultListener(this) { event ->
            if (event.dialogId == CONFIRM_DIALOG_ID) {
                when (event.code) {
                    NotificationResultCode.PRIMARY_CLICKED ->
                        viewModel.interactor.dispatch(CheckoutAction.ConfirmDialogClicked(false))
                    NotificationResultCode.SECONDARY_CLICKED ->
                        viewModel.interactor.dispatch(CheckoutAction.ConfirmDialogClicked(true))
                    else -> {}
                }
            }
        }
        // Shipment-option results come through the activity-level listener and are handled
        // separately from the fragment results above.
        setActivityResultListener(this, "ShipmentOptionsRequest") { requestKey, data ->
            onShipmentOptionsResult(requestKey, data)
        }
    }

    private fun onShipmentOptionsResult(requestKey: String, data: Bundle) {
        // The listener is registered for this one key, but the guard keeps other keys out if the
        // method is reused.
        if (requestKey != "ShipmentOptionsRequest") return
        val result = ShipmentOptionsResult(data)
        // Only the two known result keys lead to an action; any other key is silently ignored.
        when (result.key) {
            "RESULT_ADD_TO_FAVORITES" -> {
                viewModel.interactor.dispatch(CheckoutAction.AddToFavorites(result.value))
            }
            "RESULT_REMOVE_MISSING_GOODS" -> {
                viewModel.interactor.dispatch(CheckoutAction.RemoveMissingGoods(result.value))
            }
        }
    }

    /**
     * Applies the toolbar title, prepares both shimmer layouts and sets the checkout status-bar
     * color on the host activity's window. Because it changes the window, the color stays after
     * leaving unless something else resets it.
     */
    private fun setupLoading() = with(binding) {
        toolbar.tvTitle.setText(DesignR.string.checkout_title)
        prepareShimmer(sflLoading)
        prepareShimmer(sflExpressLoading)
        val color = requireContext().getColor(DesignR.color.status_bar_checkout)
        requireActivity().window.setStatusBarColor(color)
        setupScreen(this@CheckoutFragment)
    }

    /**
     * Maps each request key to an interactor action; keys not listed here do nothing.
     */
    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "DELIVERY_MAP_REQUEST" -> {
                // getBoolean returns false when the key is absent, so a result without
                // OPERATION_CANCELLED counts as a real selection.
                if (bundle.getBoolean("OPERATION_CANCELLED")) {
                    viewModel.interactor.dispatch(CheckoutAction.Address.Cancelled)
                } else {
                    val pickupOnly = bundle.getBoolean("CHECKOUT_PICKUP_ONLY_RESULT")
                    val polygon = bundle.getString("POLYGON_RESULT")
                    // polygon may be null, but a selection without ADDRESS_ID_ONLY_RESULT throws
                    // IllegalArgumentException.
                    val addressId = requireNotNull(bundle.getString("ADDRESS_ID_ONLY_RESULT")) {
                        "Expect non null addressId"
                    }
                    viewModel.interactor.dispatch(
                        CheckoutAction.Address.Selected(
                            pickupOnly = pickupOnly,
                            addressId = addressId,
                            polygon = polygon
                        )
                    )
                }
            }
            "USER_ADDRESSES_DELETED_REQUEST" -> {
                val pickupOnly = bundle.getBoolean("PICKUP_ONLY_RESULT")
                viewModel.interactor.dispatch(CheckoutAction.Address.Deleted(pickupOnly))
            }
            "USER_ADDRESSES_CHOSEN_ID_REQUEST" -> {
                // Same handling as the delivery-map result, so choosing from the saved-address
                // list and from the map lead to the same Selected action.
                if (bundle.getBoolean("OPERATION_CANCELLED")) {
                    viewModel.interactor.dispatch(CheckoutAction.Address.Cancelled)
                } else {
                    val pickupOnly = bundle.getBoolean("CHECKOUT_PICKUP_ONLY_RESULT")
                    val polygon = bundle.getString("POLYGON_RESULT")
                    val addressId = requireNotNull(bundle.getString("ADDRESS_ID_ONLY_RESULT")) {
                        "Expect non null addressId"
                    }
                    viewModel.interactor.dispatch(
                        CheckoutAction.Address.Selected(
                            pickupOnly = pickupOnly,
                            addressId = addressId,
                            polygon = polygon
                        )
                    )
                }
            }
            "UPDATE_CART_REQUEST" -> {
                viewModel.interactor.dispatch(CheckoutAction.UpdateCart)
            }
            "SBP_BANKS_SUCCESS_RESULT" -> {
                // orEmpty makes missing links empty strings, so SbpBankSelected always gets
                // non-null values.
                val deepLink = bundle.getString("SBP_BANKS_SUCCESS_LINK").orEmpty()
                val defaultDeepLink = bundle.getString("SBP_BANKS_SUCCESS_DEFAULT_LINK").orEmpty()
                viewModel.interactor.dispatch(
                    CheckoutAction.SbpBankSelected(
                        deepLink = deepLink,
                        defaultDeepLink = defaultDeepLink
                    )
                )
            }
        }
    }

    /**
     * Shows exactly one shimmer, chosen by isExpress, while loading; the other is always hidden
     * and passed to a(). For example, isExpress=true and isLoading=true shows sflExpressLoading
     * with its shimmer, hides sflLoading, and hides the list.
     */
    private fun render(state: CheckoutViewState) = with(binding) {
        recyclerView.isGone = state.isLoading
        val view = if (state.isExpress) {
            sflExpressLoading
        } else {
            sflLoading
        }
        val otherView = if (state.isExpress) {
            sflLoading
        } else {
            sflExpressLoading
        }
        view.isVisible = state.isLoading
        if (state.isLoading) {
            view.showShimmer(true)
        } else {
            view.a()
        }
        otherView.isVisible = false
        otherView.a()
        // Uses the nullable field so a late state after onDestroyView is dropped instead of
        // throwing.
        _adapter?.submitList(state.products)
        // The payment-progress overlay is separate from isLoading, so it can cover the list while
        // the products stay visible.
        layoutSubLoading.gSubLoading.isVisible = state.isPaymentProgress
    }

    /**
     * Items arrive as a list, but only the last one is acted on. For example, [OpenDeliveryMap,
     * ShowMessage] shows just the message. Known items are then acknowledged with onItemHandled;
     * unknown ones return early without acknowledgement.
     */
    private fun handleItems(list: List<CheckoutEvent>) {
        val item = list.lastOrNull() ?: return
        when (item) {
            is CheckoutEvent.Cart.OpenCatalog -> {
                router.navigate(GlobalNavAction.ToCatalog)
            }
            is CheckoutEvent.Cart.ShowCloseDialog -> {
                // The view model is told the close dialog was shown, with its pickup flag, before
                // navigating. The dialog's buttons come back with dialog id 10 in the first
                // notification listener.
                viewModel.interactor.dispatch(CheckoutAction.CloseDialogShown(item.isPickupOnly))
                router.navigate(
                    GlobalNavAction.ToErrorDialog(
                        args = BottomNotificationArgs(
                            dialogId = 10,
                            image = DesignR.drawable.ic_close_dialog,
                            contentTitle = BottomNotificationArgs.Text.Resource(R.string.checkout_close_dialog_title),
                            contentDescription = BottomNotificationArgs.Text.Resource(
                                R.string.checkout_close_dialog_description
                            ),
                            acceptButtonText = BottomNotificationArgs.Button(
                                text = BottomNotificationArgs.Text.Resource(R.string.checkout_close_dialog_accept)
                            ),
                            cancelButtonText = BottomNotificationArgs.Button(
                                text = BottomNotificationArgs.Text.Resource(R.string.checkout_close_dialog_cancel)
                            )
                        ),
                        source = NavSource.CHECKOUT
                    )
                )
            }
            is CheckoutEvent.Payment.Result -> {
                router.navigate(CheckoutNavAction.ToOrderResult(item.orderId, item.isExpress, item.sberpay))
            }
            is CheckoutEvent.Cart.OpenDeliveryMap -> {
                router.navigate(GlobalNavAction.ToDeliveryMap(item.isPickupAvailable))
            }
            is CheckoutEvent.Payment.OpenLink -> {
                // The fallback link is opened when the main one cannot be handled
                try {
                    openUrl(item.link)
                } catch (ex: Exception) {
                    openUrl(item.fallback)
                }
                // After a link is opened, a payment result item is queued without an explicit
                // status. Handling that item leads to the order result screen.
                viewModel.interactor.postItem(
                    CheckoutEvent.Payment.Result(
                        orderId = item.orderGuid,
                        isExpress = item.isExpress
                    )
                )
            }
            is CheckoutEvent.ShowMessage -> {
                showMessage(
                    ctx = requireActivity(),
                    text = item.msg
                )
            }
            else -> return
        }
        viewModel.interactor.onItemHandled(item)
    }

    /**
     * Handles one-shot events. Each is acted on directly, with no acknowledgement, and unlisted
     * event types are ignored.
     */
    private fun handleEffect(item: CheckoutEvent) {
        when (item) {
            is CheckoutEvent.Close -> {
                router.navigate(GlobalNavAction.FullBack)
            }
            is CheckoutEvent.SelectAddress -> {
                router.navigate(
                    CheckoutNavAction.ToAddressSelection(
                        ids = item.ids,
                        pickupOnly = item.pickupOnly
                    )
                )
            }
            is CheckoutEvent.Validation.ScrollToInvalid -> {
                // Scrolls to the first row whose validation fails, in list order. For example,
                // rows [Address complete, Name invalid, Phone invalid] give index 1. If no name,
                // phone or address row fails, the index is -1 and nothing happens.
                val currentAdapter = checkNotNull(_adapter) { "The adapter MUST be available here" }
                val index = currentAdapter.items.indexOfFirst { listItem ->
                    when (listItem) {
                        is CheckoutItem.Contacts.Name -> !item.state.nameValidationState.isValid()
                        is CheckoutItem.Contacts.Phone -> !item.state.phoneValidationState.isValid()
                        is CheckoutItem.Address -> !item.state.addressStore.addressState.isComplete()
                        else -> false
                    }
                }
                if (index != -1) {
                    binding.recyclerView.O1(index)
                }
            }
            is CheckoutEvent.ShowError -> {
                // The error text is built from the event itself and shown as a bottom notification
                // with no dialog id from this screen.
                val message = ErrorMessageFactory.create(requireContext(), item)
                router.navigate(
                    GlobalNavAction.ToErrorDialog(
                        args = toBottomNotificationArgs(message)
                    )
                )
            }
            is CheckoutEvent.Validation.FieldError -> {
                showValidationError(item.field, item.status)
            }
            is CheckoutEvent.SbpBanks -> {
                router.navigate(
                    CheckoutNavAction.ToSbpBanks(
                        deeplink = item.deepLink,
                        defaultDeeplink = item.defaultDeepLink,
                        title = item.title
                    )
                )
            }
            is CheckoutEvent.DeliveryMap -> {
                router.navigate(GlobalNavAction.ToDeliveryMap(item.isPickupOnly))
            }
            is CheckoutEvent.Payment.Sbp -> {
                // Without a QR code the deep link is used as both the main and the default link,
                // just as if a bank had been picked. With a QR code the payment screen receives
                // both.
                if (item.qr.isEmpty()) {
                    viewModel.interactor.dispatch(CheckoutAction.SbpBankSelected(item.deepLink, item.deepLink))
                } else {
                    router.navigate(CheckoutNavAction.ToSbpPayment(item.deepLink, item.qr))
                }
            }
            is CheckoutEvent.SelectCard -> {
                router.navigate(CheckoutNavAction.ToCardSelection(item.currentCardId))
            }
            is CheckoutEvent.ChangeCard -> {
                router.navigate(CheckoutNavAction.ToCardSelection(item.currentCardId))
            }
            is CheckoutEvent.Payment.OrderCreated -> {
                router.navigate(CheckoutNavAction.ToOrderCreated(item.size, item.orderId, item.isExpress))
            }
            is CheckoutEvent.OpenPaymentPage -> {
                router.navigate(CheckoutNavAction.ToPaymentPage(item.token))
            }
            is CheckoutEvent.ShowMessage -> {
                showMessage(
                    ctx = requireActivity(),
                    text = item.msg
                )
            }
            is CheckoutEvent.Payment.SberPay -> {
                // The SDK result callback feeds handlePaymentResult with the same order and
                // express flag, so the later result item matches this order.
                SPaySdkApp.getInstance().payWithBankInvoiceId(
                    requireContext(),
                    "YOUR_SPAY_API_KEY",
                    "YOUR_MERCHANT_LOGIN",
                    item.invoiceId,
                    item.order,
                    requireContext().packageName
                ) { result ->
                    handlePaymentResult(result, item.order, item.isExpress)
                }
            }
            is CheckoutEvent.Payment.LaunchApp -> {
                ExternalAppLauncher.launch(requireActivity())
            }
            is CheckoutEvent.ShowInfoDialog -> {
                // The info dialog has only a dismiss button and no accept button.
                router.navigate(
                    GlobalNavAction.ToErrorDialog(
                        args = BottomNotificationArgs(
                            dialogId = INFO_DIALOG_ID,
                            contentTitle = BottomNotificationArgs.Text.Resource(R.string.checkout_info_dialog_title),
                            contentDescription = BottomNotificationArgs.Text.Resource(
                                R.string.checkout_info_dialog_description
                            ),
                            cancelButtonText = BottomNotificationArgs.Button(
                                text = BottomNotificationArgs.Text.Resource(R.string.checkout_info_dialog_button),
                                appearance = BottomNotificationArgs.Button.Appearance.DARK
                            )
                        )
                    )
                )
            }
            is CheckoutEvent.Payment.OrderDetails -> {
                router.navigate(CheckoutNavAction.ToOrderDetails(item.orderId))
            }
            is CheckoutEvent.Payment.ShowConfirmDialog -> {
                // Uses CONFIRM_DIALOG_ID so the second notification listener can pick out its
                // button presses.
                router.navigate(
                    GlobalNavAction.ToConfirmDialog(
                        args = BottomNotificationArgs(
                            dialogId = CONFIRM_DIALOG_ID,
                            image = DesignR.drawable.ic_confirm_dialog,
                            contentTitle = BottomNotificationArgs.Text.Resource(DesignR.string.confirm_dialog_title),
                            contentDescription = BottomNotificationArgs.Text.Resource(
                                DesignR.string.confirm_dialog_description
                            ),
                            acceptButtonText = BottomNotificationArgs.Button(
                                text = BottomNotificationArgs.Text.Resource(DesignR.string.confirm_dialog_accept),
                                appearance = BottomNotificationArgs.Button.Appearance.REGULAR
                            ),
                            cancelButtonText = BottomNotificationArgs.Button(
                                text = BottomNotificationArgs.Text.Resource(DesignR.string.confirm_dialog_cancel),
                                appearance = BottomNotificationArgs.Button.Appearance.DARK
                            )
                        )
                    )
                )
            }
            else -> { }
        }
    }

    /**
     * startActivity throws when no app can handle the URI; OpenLink handling relies on that to try
     * its fallback.
     */
    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Turns an SDK payment outcome into a payment result item with an explicit status. Processing
     * and any unknown result send nothing, so the screen keeps waiting.
     */
    private fun handlePaymentResult(
        result: PaymentResult,
        order: String,
        isExpress: Boolean
    ) {
        when (result) {
            is PaymentResult.Success -> {
                viewModel.interactor.postItem(
                    CheckoutEvent.Payment.Result(order, isExpress, PaymentStatus.SUCCESS)
                )
            }
            is PaymentResult.Error, is PaymentResult.Cancel -> {
                // On error or cancel, the failure is dispatched before the FAILURE result is
                // queued, so the view model knows this payment method failed before the result is
                // handled.
                viewModel.interactor.dispatch(CheckoutAction.PaymentFailed(PaymentMethod.Type.SBER_PAY))
                viewModel.interactor.postItem(
                    CheckoutEvent.Payment.Result(order, isExpress, PaymentStatus.FAILURE)
                )
            }
            is PaymentResult.Processing -> {}
            else -> {}
        }
    }

    /**
     * Empty or missing status wins for any field. Otherwise the text depends on the field and
     * status matching: for example, EMAIL with Name.Invalid gives null, and no message is shown.
     */
    private fun showValidationError(field: ContactField, status: Any?) {
        val errorMessage = when {
            (status == ValidationError.Common.Empty) || (status == ValidationError.Mandatory.Missing) -> {
                getString(DesignR.string.error_required_field)
            }
            (
                (field == ContactField.FIRST_NAME) || (field == ContactField.LAST_NAME)
                ) && status == ValidationError.Name.Invalid -> {
                getString(DesignR.string.error_invalid_name)
            }
            (field == ContactField.EMAIL) && (status == ValidationError.Email.Invalid) -> {
                getString(DesignR.string.error_invalid_email)
            }
            (field == ContactField.PHONE_NUMBER) && (status == ValidationError.Phone.Invalid) -> {
                getString(DesignR.string.error_invalid_phone)
            }
            else -> null
        }
        // Uses activity?. rather than requireActivity, so a validation event arriving while
        // detached is dropped without throwing.
        errorMessage?.let { text ->
            activity?.let { currentActivity ->
                showMessage(
                    ctx = currentActivity,
                    text = text
                )
            }
        }
    }
}
