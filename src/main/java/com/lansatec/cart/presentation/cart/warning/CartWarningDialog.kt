/*
 * Shows the cart warnings passed in as a CartWarningArgsParcelable as a list inside a bottom
 * sheet. onCreateDialog adjusts the sheet behavior, and onCreateView inflates the layout.
 * onViewCreated then sets up the adapter and close button before it reads the arguments and calls
 * showWarnings. showWarnings turns the two item lists into one flat list of headers and rows and
 * hands it to the adapter. The lateinit adapter must be assigned before showWarnings runs.
 */
package com.lansatec.cart.presentation.cart.warning

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cart.R
import com.lansatec.cart.databinding.DialogCartWarningBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import items.CartWarningAdapter
import items.CartWarningItem
import warning.BaseBottomSheetDialog
import common.R as CommonR

@py0.b_2
class CartWarningDialog : BaseBottomSheetDialog() {

    private val binding: DialogCartWarningBinding by xx0.b_2(this, DialogCartWarningBinding::class)

    private lateinit var adapter: CartWarningAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet settings apply only when the base dialog is a BottomSheetDialog; any other
        // dialog is returned untouched.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            (dialog as? BottomSheetDialog)?.let { sheetDialog ->
                val behavior: BottomSheetBehavior<FrameLayout> = sheetDialog.behavior
                behavior.b(3)
                behavior.u1(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_cart_warning, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CartWarningAdapter()
        binding.recyclerView.adapter = adapter

        binding.closeButton.setOnClickListener { dismiss() }

        // If there are no args under the "args" key, requireNotNull throws
        // IllegalArgumentException with this message, so callers must put the parcelable under
        // that key.
        val args = requireNotNull(arguments?.getParcelable<CartWarningArgsParcelable>("args")) {
            "CartWarningDialog must receive argument of type `CartWarningArgsParcelable`"
        }

        showWarnings(args)
    }

    /**
     * Adds the amount-changed section first, then the not-available section, each as a header
     * followed by its rows. An empty list adds no header. For example, two changed items and one
     * unavailable item give five entries: header, row, row, header, row.
     */
    private fun showWarnings(args: CartWarningArgsParcelable) {
        val items = mutableListOf<CartWarningItem>()

        if (args.amountChanged.isNotEmpty()) {
            val description = getString(R.string.cart_warning_amount_changed_title)
            items.add(
                CartWarningItem.Header(description, null)
            )
            args.amountChanged.forEach { item ->
                items.add(CartWarningItem.AmountChanged(item))
            }
        }

        if (args.notAvailable.isNotEmpty()) {
            val description = getString(
                if (args.isExpress) {
                    CommonR.string.express_not_available_title
                } else {
                    R.string.cart_warning_not_available_title
                }
            )
            // Only express orders get a subtitle; for other orders the header's subtitle is null.
            val subDescription = if (args.isExpress) {
                getString(CommonR.string.express_not_available_subtitle)
            } else {
                null
            }
            items.add(
                CartWarningItem.Header(description, subDescription)
            )
            args.notAvailable.forEach { item ->
                items.add(CartWarningItem.NotAvailable(item))
            }
        }

        adapter.setItems(items)
    }
}
