/*
 * Shows cart and sign-in dialogs through DialogHelper; subclasses still have to supply the dialog
 * title and message getters declared by CartDialogView.
 */
package app.ui.base

import app.ui.common.DialogHelper
import com.zaldanix.lapy.models.kotlin_models.CartDialogData

abstract class CartDialogFragment : BaseFragment(), CartDialogView {

    override fun showCartDialog(cartDialogData: CartDialogData) {
        DialogHelper.showAddToCartDialog(requireContext(), cartDialogData)
    }

    override fun showAuthDialog(onAuthClicked: () -> Unit) {
        DialogHelper.showAuthDialog(requireContext(), onAuthClicked)
    }
}
