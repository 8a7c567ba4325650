/*
 * Builds two AlertDialogs: a quantity picker for adding a product to the cart, and a prompt asking
 * the user to sign in. In the picker, each value counts packs when packOnly is set and units
 * otherwise. Formatters, the "you'll save" text and the round-to-pack link all read the same
 * CartDialogData. The Choose button converts the picker value back to units before reporting it
 * through onQuantityChosen.
 */
package app.ui.common

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.common.TextExtensions.getInflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.kotlin_models.CartDialogData
import com.zaldanix.lapy.ui.views.TextViewFontExt
import com.shawnlin.numberpicker.NumberPicker

object DialogHelper {

    /**
     * Used only in packOnly mode, where the picker value is a pack count; the pack size is shown
     * beside it.
     */
    private fun formatPackCount(context: Context, cartData: CartDialogData, value: Int): String =
            String.format(context.getString(
                    R.string.package_count_, value, cartData.inPack))

    /**
     * Non-multiples of the pack size show the bare number, while multiples show the pack count as
     * well. For example, with inPack 6, a value of 7 gives "7" and 12 gives the count string with
     * 12 and 2.
     */
    private fun formatCountWithPacks(cartData: CartDialogData, context: Context, value: Int): String =
            if (value % cartData.inPack != 0 && value != 0)
                value.toString()
            else String.format(context.getString(R.string.count_package_, value,
                    value / cartData.inPack))

    /**
     * The savings are (oldPrice − actualPrice) × value, with an extra factor of inPack in packOnly
     * mode because the value counts packs. For example, oldPrice 120, actualPrice 100, inPack 6
     * and value 2 give 1440 − 1200 = 240. toInt drops any fraction.
     */
    private fun onPickerValueChanged(cartData: CartDialogData, txtDiscount: TextViewFontExt,
                                     context: Context, picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (cartData.oldPriceExists) {
            val minVolume = newVal.toDouble()
            val discount = if (cartData.packOnly) {
                cartData.oldPrice * cartData.inPack *
                        minVolume - cartData.inPack * cartData.actualPrice * minVolume
            } else {
                minVolume * cartData.oldPrice - cartData.actualPrice * minVolume
            }
            txtDiscount.text =
                    String.format(context.getString(R.string.youll_save_, discount.toInt()))
        }
    }

    private fun onRoundToPackClicked(cartData: CartDialogData, picker: NumberPicker,
                                     txtDiscount: TextViewFontExt, context: Context, view: View?) {
        // The callback is notified before the value is rounded.
        cartData.onRoundToPackClicked(cartData.productId)
        var chosenVol = picker.value

        val packVolume = cartData.inPack

        // Rounds to the nearest whole pack, so the value can move down. With inPack 6, 14 → 2.33 →
        // 12, and 15 → 2.5 → 3 packs → 18.
        if (chosenVol > packVolume) {
            val packsNeeded: Double = chosenVol.toDouble() / packVolume.toDouble()
            val rounded: Int = Math.round(packsNeeded).toInt()
            chosenVol = packVolume * rounded
        } else {
            // Anything up to one pack is rounded up to a single pack
            chosenVol = packVolume
        }

        // The savings text is recomputed just below for the rounded value.
        picker.value = chosenVol

        // This is the unit formula, because rounding is wired only when packOnly is false.
        if (cartData.oldPriceExists) {
            val discount = (chosenVol * cartData.oldPrice -
                    chosenVol * cartData.actualPrice)

            txtDiscount.text =
                    String.format(context.getString(R.string.youll_save_, discount.toInt()))
        }
    }

    private fun onChooseClicked(cartData: CartDialogData, picker: NumberPicker, dialog: DialogInterface,
                                which: Int) {
        // In packOnly mode the picker counts packs but the callback takes units, so 3 packs with
        // inPack 6 report 18.
        val volumeForApi = if (cartData.packOnly)
            picker.value * cartData.inPack
        else
            picker.value

        cartData.onQuantityChosen(volumeForApi)

        dialog.dismiss()
    }

    /**
     * Tells the data holder which product's popup was cancelled, then closes the dialog.
     */
    private fun onCancelClicked(cartData: CartDialogData, dialog: DialogInterface, which: Int) {
        cartData.onCancelPopup(cartData.productId)
        dialog.dismiss()
    }

    /**
     * The dialog is not dismissed here; AlertDialog closes itself after a button click.
     */
    private fun onAuthPositiveClicked(onAuthClicked: () -> Unit, dialog: DialogInterface?, wh: Int) {
        onAuthClicked.invoke()
    }

    /**
     * Left empty because the negative button closes the dialog by itself.
     */
    private fun onDismissClicked(dialog: DialogInterface, wh: Int) {

    }

    /**
     * Inflates the picker layout, then configures the range, formatter, savings text and rounding
     * link according to packOnly and inPack. It then shows the dialog with Choose and Cancel
     * buttons.
     */
    fun showAddToCartDialog(context: Context, cartDialogData: CartDialogData) {
        val view = LayoutInflater.from(context).inflate(R.layout.add_to_cart_dialog, null)
        val picker = view.findViewById<NumberPicker>(R.id.numPicker)
        val txtRounding: TextView = view.findViewById<TextViewFontExt>(R.id.txtRound)
        val txtDiscount = view.findViewById<TextViewFontExt>(R.id.txtDiscount)

        // Converts the unit count into packs by integer division, so a count of 12 with inPack 6
        // gives 2, and 8 gives 1. A count of 0 or 1 is used unchanged.
        val defaultValue = if (cartDialogData.packOnly && cartDialogData.count > 1)
            cartDialogData.count / cartDialogData.inPack
        else cartDialogData.count

        // With a minimum of 1, zero units or packs can never be chosen. The maximum is set before
        // the value, which the picker's default maximum of 100 would clamp.
        picker.minValue = 1
        picker.maxValue = 300
        picker.value = defaultValue
        // The value already counts packs, so the rounding link is hidden and the initial savings
        // cover one pack.
        if (cartDialogData.packOnly) {
            txtRounding.visibility = View.GONE
            val discount = cartDialogData.oldPrice * cartDialogData.inPack -
                    cartDialogData.actualPrice * cartDialogData.inPack
            if (cartDialogData.oldPriceExists) {
                txtDiscount.text =
                        String.format(context.getString(R.string.youll_save_, discount.toInt()))
            }
            picker.setFormatter { value -> formatPackCount(context, cartDialogData, value) }
        } else {

            // Units that come in packs of more than one get the rounding link, a formatter that
            // marks whole packs, and initial savings for one unit.
            if (cartDialogData.inPack > 1) {
                //pack count > 1
                txtRounding.visibility = View.VISIBLE
                if (cartDialogData.oldPriceExists) {
                    val discount = (cartDialogData.oldPrice - cartDialogData.actualPrice)
                    txtDiscount.text =
                            String.format(
                                    context.getString(R.string.youll_save_, discount.toInt()))
                }
                picker.setFormatter { value -> formatCountWithPacks(cartDialogData, context, value) }
            } else {
                //pack count == 1
                if (cartDialogData.oldPriceExists) {
                    val discount = (cartDialogData.oldPrice - cartDialogData.actualPrice)
                    txtDiscount.text =
                            String.format(
                                    context.getString(R.string.youll_save_, discount.toInt()))
                }
                txtRounding.visibility = View.GONE
            }
        }
        // Keeps the savings text in step with every value change. onPickerValueChanged itself
        // handles the packOnly factor.
        picker.setOnValueChangedListener { picker, oldVal, newVal ->
            onPickerValueChanged(cartDialogData, txtDiscount, context, picker, oldVal, newVal)
        }
        // The click handler is set under the same condition that makes the link visible.
        if (!cartDialogData.packOnly && cartDialogData.inPack > 1) {
            txtRounding.setOnClickListener { view ->
                onRoundToPackClicked(cartDialogData, picker, txtDiscount, context, view)
            }
        }

        AlertDialog.Builder(context, R.style.AlertDialogTheme).apply {
            setView(view)
            setPositiveButton(R.string.choose) { dialog, which ->
                onChooseClicked(cartDialogData, picker, dialog, which)
            }
            setNegativeButton(R.string.cancel) { dialog, which ->
                onCancelClicked(cartDialogData, dialog, which)
            }
        }.create().show()
    }

    fun showAuthDialog(context: Context, onAuthClicked: () -> Unit) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme).apply {
            // The inflated root must be a TextViewFontExt, or the cast throws.
            setCustomTitle((context.getInflater().inflate(R.layout.alert_title, null) as TextViewFontExt).apply {
                setText(R.string.favorite_auth_popap_title)
            })
            setMessage(R.string.favorite_auth_popap_text)
            setPositiveButton(R.string.enter) { dialog, which ->
                onAuthPositiveClicked(onAuthClicked, dialog, which)
            }
            setNegativeButton(R.string.cancel) { dialog, which ->
                onDismissClicked(dialog, which)
            }
        }.create().show()
    }
}
