/*
 * A frame-layout chip that copies its enabled and selected state onto its title and inflated root,
 * so their state-based styling follows the chip. During construction it reads an optional
 * background drawable from XML attributes. If one is given, it is put on the inflated root and the
 * root is stretched to fill the chip. The title property reads and writes the title text directly.
 */
package com.lansatec.ui.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import databinding.FlChipViewBinding
import ui.R2

class FlChipView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FlChipViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs)
    }

    var title: String
        get() = binding.tvTitle.text.toString()
        set(value) {
            binding.tvTitle.text = value
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // super only updates this view, so the title is set explicitly to match.
        binding.tvTitle.isEnabled = enabled
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        // The selected state is set on both the root and the title explicitly.
        binding.root.isSelected = isSelected
        binding.tvTitle.isSelected = isSelected
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val attributes =
            context.obtainStyledAttributes(
                attrs,
                R2.Styleable.FlChipView,
                0,
                0
            )
        // Without chipBackground the attributes are recycled and the method returns early, so the
        // layout's own background and sizing stay in place.
        val background = attributes.getDrawable(R2.Styleable.FlChipView_chipBackground) ?: run {
            attributes.recycle()
            return
        }

        binding.root.background = background
        // The root is stretched so the chosen background covers the whole chip.
        binding.root.updateLayoutParams {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The recycle call covers the path where a background was applied.
        attributes.recycle()
    }
}
