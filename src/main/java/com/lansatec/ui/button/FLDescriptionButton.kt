/*
 * A button view with a title and an optional description line, with a loading state that shows a
 * progress drawable before the title and disables clicks. The click listener is stored twice: in
 * the view itself and in clickListener. setClickListenerSilently changes only the view's copy, so
 * showLoading can drop it and hideLoading can put back the last one set from outside. The view
 * starts in the loading state, so callers must set isLoading to false before taps do anything.
 */
package com.lansatec.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import fw.R
import hw.DescriptionButtonBinding
import java.util.concurrent.atomic.AtomicBoolean
import kj0.bindToLifecycle
import kj0.clearDrawableStart
import kj0.setDrawableStart
import ld0.getColorCompat
import x1.d_2

class FLDescriptionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding = DescriptionButtonBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * True only while setClickListenerSilently runs, so setOnClickListener then leaves
     * clickListener untouched.
     */
    private val listenerGuard = AtomicBoolean(false)

    /**
     * Holds the last listener passed to setOnClickListener from outside; hideLoading reapplies it.
     */
    var clickListener: OnClickListener? = null

    /**
     * Starts true to match the init call to showLoading. Repeated values are ignored, so show and
     * hide run only on a real change.
     */
    var isLoading = true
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

    /**
     * Reapplies the background on every assignment, even with an unchanged value. It also picks
     * the progress drawable variant, but a drawable already shown keeps its variant until the next
     * showLoading.
     */
    var isDark = true
        set(value) {
            field = value
            when (value) {
                true -> {
                    binding.vBackground.setBackgroundResource(R.drawable.bg_enabled_button)
                    binding.vBackground.backgroundTintList = ColorStateList.valueOf(
                        context.getColorCompat(R.color.primary)
                    )
                }

                false -> {
                    binding.vBackground.setBackgroundResource(R.drawable.bg_disabled_button)
                    binding.vBackground.backgroundTintList = ColorStateList.valueOf(
                        context.getColorCompat(R.color.button_disable)
                    )
                }
            }
        }

    /**
     * Runs after binding, the guard and isLoading are initialized, so showLoading can use them; it
     * puts the view into the loading state that isLoading = true claims.
     */
    init {
        showLoading()
    }

    var titleText: CharSequence?
        get() = binding.tvTitle.text?.toString()
        set(value) {
            binding.tvTitle.text = value
        }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        bindToLifecycle(lifecycleOwner, binding.tvTitle)
    }

    var descriptionText: String?
        get() = binding.tvDescription.text.toString()
        set(value) {
            // A null or empty value hides the description line entirely.
            binding.tvDescription.isVisible = !value.isNullOrEmpty()
            binding.tvDescription.text = value
        }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Outside calls update the remembered listener; silent calls only change the view's own
        // listener.
        if (!listenerGuard.get()) {
            clickListener = listener
            // While loading, the listener is only remembered; hideLoading installs it.
            if (isLoading) {
                return
            }
        }
        super.setOnClickListener(listener)
    }

    fun showLoading() {
        setClickListenerSilently(null)
        // If the drawable cannot be loaded, the method returns here with the click listener
        // already removed and the description still visible.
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
        // hideLoading does not show the description again; only a later descriptionText assignment
        // does.
        binding.tvDescription.isVisible = false

        binding.tvTitle.setDrawableStart(drawable)
    }

    fun hideLoading() {
        // If no listener was ever set from outside, nothing is restored and taps stay ignored.
        clickListener?.let {
            setClickListenerSilently(it)
        }
        binding.tvTitle.clearDrawableStart()
    }

    // Changes the listener without replacing the remembered clickListener.
    fun setClickListenerSilently(listener: OnClickListener?) {
        listenerGuard.set(true)
        setOnClickListener(listener)
        listenerGuard.set(false)
    }
}
