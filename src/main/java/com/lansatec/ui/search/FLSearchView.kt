/*
 * Shows a read-only search field whose font and clean button depend on whether it holds text, with
 * write-only color properties pushed into the child views and click listeners forwarded to the
 * inflated children.
 */
package com.lansatec.ui.search

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import fw.R
import hw.FLSearchViewBinding
import ld0.ContextColors

class FLSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = FLSearchViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both fonts are resolved once, up front. checkNotNull throws IllegalStateException during
     * construction if either font is missing.
     */
    private val emptyTypeface = checkNotNull(ContextColors.font(context, R.font.search_text_empty)) {
        "The font must be available"
    }
    private val filledTypeface = checkNotNull(ContextColors.font(context, R.font.search_text_filled)) {
        "The font must be available"
    }

    var text: String?
        get() = binding.tvSearchText.text.toString()
        set(value) {
            binding.tvSearchText.text = value
            binding.btnClean.isVisible = !value.isNullOrEmpty()
            // Null and "" both count as empty, so clearing with either one hides the clean button
            // and restores the empty font.
            binding.tvSearchText.typeface = if (value.isNullOrEmpty()) {
                emptyTypeface
            } else {
                filledTypeface
            }
        }

    var textColor: Int?
        get() = throw UnsupportedOperationException("Not needed")
        set(value) {
            // A null color leaves the current text color unchanged. iconsColor also writes the
            // text color, so whichever of the two is set last wins.
            value?.let { binding.tvSearchText.setTextColor(it) }
        }

    var iconsColor: Int?
        get() = throw UnsupportedOperationException("Not needed")
        set(value) {
            val stateList = value?.let { ColorStateList.valueOf(it) }
            stateList?.let { ContextColors.applyTextColor(binding.tvSearchText, it) }
            stateList?.let { ContextColors.applyImageTint(binding.btnClean, it) }
        }

    var bgFieldColor: Int?
        get() = throw UnsupportedOperationException("Not needed")
        set(value) {
            // Unlike the other color setters, null here removes the tint instead of being ignored.
            binding.root.backgroundTintList = value?.let { ColorStateList.valueOf(it) }
        }

    /**
     * Clicks are registered on the binding root rather than on this layout itself.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.root.setOnClickListener(listener)
    }

    fun setOnCleanClickListener(listener: View.OnClickListener?) {
        binding.btnClean.setOnClickListener(listener)
    }
}
