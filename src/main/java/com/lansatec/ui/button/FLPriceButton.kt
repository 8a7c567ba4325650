/*
 * A price button that switches between three states: an add-to-cart button, a quantity stepper
 * group, and a not-available label. setAmount picks between the button and the stepper group.
 * showNotAvailable hides both and shows only the label. setPrices fills the button text and the
 * stepper's own price views in one call, so both states always show the same formatted prices. The
 * click setters only hand the caller's callback to the matching button, and the clicked view is
 * ignored.
 */
package com.lansatec.ui.button

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import databinding.FlPriceButtonBinding
import design.R1
import utils.PriceFormatter
import utils.SpanHelper
import kotlin.math.ceil

class FLPriceButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // Inflated with attachToRoot true, so the layout's views are added under this ConstraintLayout
    // when it is created.
    private val binding = FlPriceButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAmount(amount: Int) {
        // The not-available label is always hidden here, so calling setAmount after
        // showNotAvailable brings back a normal state.
        binding.tvNotAvailable.isGone = true
        // Example: an amount of 0 shows the add-to-cart button, while 3 shows the stepper group;
        // tvAmount gets the number in both cases.
        if (amount == DEFAULT_AMOUNT) {
            binding.btnAddToCart.isVisible = true
            binding.gActionAndPrice.isGone = true
        } else {
            binding.btnAddToCart.isGone = true
            binding.gActionAndPrice.isVisible = true
        }
        binding.tvAmount.text = amount.toString()
    }

    fun setOnAddToCartClicked(callback: () -> Unit) {
        // Each setter replaces any earlier listener on that button.
        binding.btnAddToCart.setOnClickListener {
            onAddToCartClick(callback, it)
        }
    }

    fun setOnMinusClicked(callback: () -> Unit) {
        binding.btnMinus.setOnClickListener {
            onMinusClick(callback, it)
        }
    }

    fun setOnPlusClicked(callback: () -> Unit) {
        binding.btnPlus.setOnClickListener {
            onPlusClick(callback, it)
        }
    }

    private fun onAddToCartClick(
        callback: () -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        callback()
    }

    private fun onMinusClick(callback: () -> Unit, @Suppress("UNUSED_PARAMETER") view: View) {
        callback()
    }

    private fun onPlusClick(callback: () -> Unit, @Suppress("UNUSED_PARAMETER") view: View) {
        callback()
    }

    fun updatePlusEnabled(currentValue: Int, maxValue: Int) {
        // Example: current 5 with max 5 disables plus, and 4 with max 5 enables it; the minus
        // button is never disabled here.
        binding.btnPlus.isEnabled = currentValue < maxValue
    }

    fun setPrices(price: Float, oldPrice: Float?) {
        // ceil rounds up before formatting, so 99.2 is shown as 100.
        val formattedPrice = PriceFormatter.format(ceil(price), context.resources)
        // An old price counts as absent when it is null, NaN or exactly zero.
        val formattedOldPrice = if (oldPrice != null && !oldPrice.isNaN() && oldPrice != 0f) {
                PriceFormatter.format(ceil(oldPrice), context.resources)
            } else {
                null
            }
        val resultText = if (formattedOldPrice != null) {
                // The two non-breaking spaces keep the current and old prices from wrapping apart
                // on the button.
                val fullText = "$formattedPrice\u00A0\u00A0$formattedOldPrice"
                SpannableString(fullText).also {
                    // The span is applied only to the old-price part of the combined text.
                    SpanHelper.applySpan(it, context, formattedOldPrice, R1.ColorRes.textSecondary, R1.FontRes.semiBold)
                }
            } else {
                SpannableString(formattedPrice)
            }

        binding.btnAddToCart.text = resultText
        binding.tvPrice.text = formattedPrice
        // With no old price the view is hidden, but its earlier text is left as it was.
        binding.tvOldPrice.isVisible = formattedOldPrice != null
        if (formattedOldPrice != null) {
            binding.tvOldPrice.text = SpanHelper.strikeThrough(formattedOldPrice)
        }
    }

    fun showNotAvailable() {
        binding.btnAddToCart.isGone = true
        binding.gActionAndPrice.isGone = true
        binding.tvNotAvailable.isVisible = true
    }

    companion object {
        private const val DEFAULT_AMOUNT = 0
    }
}
