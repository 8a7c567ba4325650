/*
 * Bottom sheet offering actions for a single shipment. onViewCreated reads the shipment key from
 * the arguments before wiring the buttons. Each action button posts a result under
 * "ShipmentOptionsRequest" carrying a result type and that key, then dismisses. Cancel closes the
 * sheet without posting any result.
 */
package com.lansatec.cart.presentation.checkout.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.setFragmentResult
import checkoutres.R
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import compat.ParcelableCompat
import databinding.FlCheckoutShipmentOptionsDialogBinding
import fragmentresult.ResultBundleBuilder

internal class ShipmentOptionsDialog : BaseBottomSheetDialogFragment() {

    private val binding by viewBinding<FlCheckoutShipmentOptionsDialogBinding>()
    /**
     * Assigned in onViewCreated before setupClickListeners runs, so the click handlers always see
     * an initialized key.
     */
    private lateinit var shipmentKey: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fl_checkout_shipment_options_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = ParcelableCompat.getParcelable(
            requireArguments(),
            "args",
            ShipmentOptionsArgParcelable::class.java
        )
        // A missing "args" parcelable and a null key both end here with an IllegalStateException
        // carrying this message.
        shipmentKey = checkNotNull(args?.shipmentKey) { "The args is not available" }
        setupClickListeners()
    }

    private fun setupClickListeners() = with(binding) {
        btnAddToFavorites.setOnClickListener {
            setFragmentResult("ShipmentOptionsRequest", ResultBundleBuilder().apply {
                putResultType("RESULT_ADD_TO_FAVORITES")
                putShipmentKey(shipmentKey)
            }.bundle)
            dismiss()
        }
        btnRemoveMissingGoods.setOnClickListener {
            setFragmentResult("ShipmentOptionsRequest", ResultBundleBuilder().apply {
                putResultType("RESULT_REMOVE_MISSING_GOODS")
                putShipmentKey(shipmentKey)
            }.bundle)
            dismiss()
        }
        btnCancel.setOnClickListener {
            // No result is set here, so the requester receives nothing when the user cancels.
            dismissAllowingStateLoss()
        }
    }
}
