/*
 * A pay button showing a label and a price split by a separator, with colors, a dark or express
 * background and a loading state. While loading, the click listener is removed, price and
 * separator are hidden, and a progress drawable is placed before the label. The label text is
 * saved at that point for hideLoading. As in the description button, clickListener remembers the
 * outside listener, and the guarded silent setter lets loading remove and restore it without
 * losing it. Unlike that button, it starts out of the loading state.
 */
package com.lansatec.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import fw.R
import hw.PayButtonBinding
import java.util.concurrent.atomic.AtomicBoolean
import kj0.clearDrawableStart
import kj0.setDrawableStart
import ld0.getColorCompat
import x1.d_2

class FLPayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * True only during setClickListenerSilently, so setOnClickListener then leaves clickListener
     * untouched.
     */
    private val listenerGuard = AtomicBoolean(false)
    /**
     * Label text captured by showLoading and handed to clearDrawableStart by hideLoading; null
     * until loading is first shown.
     */
    private var savedLabel: String? = null
    private val binding =
        PayButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var clickListener: OnClickListener? = null

    var label: String
        get() = binding.tvLabel.text.toString()
        set(value) {
            binding.tvLabel.text = value
        }

    var price: String
        get() = binding.tvPrice.text.toString()
        set(value) {
            binding.tvPrice.text = value
        }

    /**
     * Paints label, separator and price in one color. A later separatorColor or priceColor
     * overrides its own part, until textColor changes again and repaints all three. Initial values
     * are not pushed to the views; only assignments are.
     */
    var textColor: Int = context.getColorCompat(R.color.btn0)
        set(value) {
            if (field == value) {
                return
            }
            field = value
            binding.tvLabel.setTextColor(field)
            binding.vSeparator.setBackgroundColor(field)
            binding.tvPrice.setTextColor(field)
        }

    /**
     * Unlike the other color setters, it reapplies the color even when it is unchanged.
     */
    var separatorColor: Int = context.getColorCompat(R.color.btn0)
        set(value) {
            field = value
            binding.vSeparator.setBackgroundColor(value)
        }

    var priceColor: Int = context.getColorCompat(R.color.btn0)
        set(value) {
            if (field == value) {
                return
            }
            field = value
            binding.tvPrice.setTextColor(field)
        }

    /**
     * isDark and isExpress both set vBackground, so whichever is assigned last decides the look.
     * isDark also picks the progress drawable variant used by showLoading.
     */
    var isDark: Boolean = true
        set(value) {
            field = value
            if (value) {
                binding.vBackground.setBackgroundResource(R.drawable.bg_enabled_button)
                binding.vBackground.backgroundTintList = ColorStateList.valueOf(
                    context.getColorCompat(R.color.primary)
                )
            } else {
                binding.vBackground.setBackgroundResource(R.drawable.bg_disabled_button)
                binding.vBackground.backgroundTintList = ColorStateList.valueOf(
                    context.getColorCompat(R.color.button_disable)
                )
            }
        }

    /**
     * Setting false restores the primary enabled background regardless of isDark. For example,
     * isDark = false and then isExpress = false leaves the primary look.
     */
    var isExpress: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.vBackground.setBackgroundResource(R.drawable.bg_enabled_button_express)
                binding.vBackground.backgroundTintList = ColorStateList.valueOf(
                    context.getColorCompat(R.color.success)
                )
            } else {
                binding.vBackground.setBackgroundResource(R.drawable.bg_enabled_button)
                binding.vBackground.backgroundTintList = ColorStateList.valueOf(
                    context.getColorCompat(R.color.primary)
                )
            }
        }

    /**
     * Starts false and no init runs showLoading, so the button is clickable until true is
     * assigned.
     */
    var isLoading = false
        set(value) {
            if (value == field) {
                return
            }
            when (value) {
                true -> showLoading()
                false -> hideLoading()
            }
            field = value
        }

    private fun showLoading() {
        setClickListenerSilently(null)
        // If the drawable cannot be loaded, the method returns here with the listener already
        // removed, while price, separator and savedLabel stay as they were.
        val drawable = d_2.getDrawable(
            context,
            if (isDark) R.drawable.background_circular_progress_bar_day else R.drawable.background_circular_progress_bar_night,
        ) ?: return

        drawable.setBounds(
            0,
            0,
            context.resources.getDimensionPixelSize(R.dimen.desc_button_progress_width),
            context.resources.getDimensionPixelSize(R.dimen.desc_button_progress_height)
        )
        binding.tvPrice.isGone = true
        binding.vSeparator.isGone = true

        // Captured before the drawable is attached, so hideLoading can pass this text back.
        savedLabel = binding.tvLabel.text.toString()
        binding.tvLabel.setDrawableStart(drawable)
    }

    private fun hideLoading() {
        clickListener?.let {
            setClickListenerSilently(it)
        }
        binding.tvLabel.clearDrawableStart(savedLabel)
        // Separator and price are made visible every time, even if they were hidden before loading
        // began.
        binding.vSeparator.isVisible = true
        binding.tvPrice.isVisible = true
    }

    // Changes the listener without replacing the remembered clickListener.
    private fun setClickListenerSilently(listener: OnClickListener?) {
        listenerGuard.set(true)
        setOnClickListener(listener)
        listenerGuard.set(false)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Outside calls update the remembered listener; silent calls only change the view's own
        // listener.
        if (!listenerGuard.get()) {
            clickListener = listener
            if (isLoading) {
                return
            }
        }
        super.setOnClickListener(listener)
    }
}
