/*
 * A frame-layout option row with an icon, an optional title and a hint. During construction it
 * reads the icon and title from XML. Whether a title is present decides both the title's
 * visibility and the icon's end margin: 4 is passed through DimenConverter.toPx when there is a
 * title, and 0 when there is not. The public properties and setDrawable change the hint, title and
 * icon later. The title setter leaves that margin unchanged.
 */
package com.lansatec.ui.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import databinding.FlOptionViewBinding
import ui.R2
import utils.DimenConverter

class FlOptionView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FlOptionViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs)
    }

    // The backing field starts as false whatever the layout says, so it can differ from
    // isHintShown until it is first assigned.
    var hintVisible: Boolean = false
        set(value) {
            field = value
            binding.tvHint.isVisible = value
        }

    val isHintShown: Boolean
        get() = binding.tvHint.isVisible

    var hint: String?
        get() = binding.tvHint.text.toString()
        set(value) {
            binding.tvHint.text = value
        }

    var title: String?
        get() = binding.tvTitle.text.toString()
        set(value) {
            // Null hides the title, while an empty string keeps it visible.
            binding.tvTitle.isVisible = value != null
            binding.tvTitle.text = value
        }

    fun setDrawable(@DrawableRes drawable: Int) {
        binding.ivIcon.setImageResource(drawable)
    }

    private fun setIconEndMargin(margin: Int) {
        // setMargins replaces all four margins, so start, top and bottom become 0.
        binding.ivIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(0, 0, DimenConverter.toPx(margin), 0)
        }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R2.Styleable.FlOptionView,
            0,
            0
        )

        // Without an icon attribute, the layout's own image is kept.
        attributes.getDrawable(R2.Styleable.FlOptionView_icon)?.let { icon ->
            binding.ivIcon.setImageDrawable(icon)
        }

        val title = attributes.getString(R2.Styleable.FlOptionView_title)
        // Example: with no title attribute the icon gets an end margin of 0, and with one it gets
        // toPx(4).
        if (title == null) {
            binding.tvTitle.isVisible = false
            setIconEndMargin(ZERO_MARGIN)
        } else {
            binding.tvTitle.isVisible = true
            binding.tvTitle.text = title
            setIconEndMargin(ICON_MARGIN_WITH_TITLE)
        }

        // The attributes are recycled once, after both values have been read.
        attributes.recycle()
    }

    companion object {
        private const val ICON_MARGIN_WITH_TITLE = 4
        private const val ZERO_MARGIN = 0
    }
}
