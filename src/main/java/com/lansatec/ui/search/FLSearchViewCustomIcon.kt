/*
 * Wraps an editable search field and a text view that share two fonts. A text watcher on each
 * switches to the filled font once the content is non-blank. The field's watcher also shows the
 * clean button whenever the field is non-empty. Construction first reads the multiline attribute
 * to size the field, then installs the watchers. The child views are exposed directly so callers
 * can configure them.
 */
package com.lansatec.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import fw.R
import gw.R2
import hw.FLSearchViewCustomIconBinding
import ld0.ContextColors

class FLSearchViewCustomIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding =
        FLSearchViewCustomIconBinding.inflate(LayoutInflater.from(context), this, true)
    private val emptyTypeface = checkNotNull(ContextColors.font(context, R.font.search_text_empty)) {
        "The font must be available"
    }
    private val filledTypeface = checkNotNull(ContextColors.font(context, R.font.search_text_filled)) {
        "The font must be available"
    }

    val searchViewContainer: TextInputLayout
        get() = binding.searchViewContainer
    val searchTextViewContainer: LinearLayout
        get() = binding.llSearchTextViewContainer
    val searchView: TextInputEditText
        get() = binding.searchView
    val btnClean: AppCompatImageButton
        get() = binding.btnClean
    val tvSearch: MaterialTextView
        get() = binding.tvSearch

    var text: String?
        get() = binding.searchView.text.toString()
        set(value) {
            // This goes through setText, so the watcher installed in init updates the clean button
            // and font just as typing would.
            binding.searchView.setText(value)
        }

    var hint: String?
        get() = binding.searchView.hint?.toString()
        set(value) {
            binding.searchView.hint = value
        }

    /**
     * true activates the clear icon. false resets it, which is the same reset the single-line
     * setup performs.
     */
    fun setClearIconEnabled(value: Boolean) {
        if (value) {
            binding.clearIconLayout.setClearIconActive(true)
        } else {
            binding.clearIconLayout.resetClearIcon()
        }
    }

    /**
     * This runs after binding and the fonts are initialised, because Kotlin runs property
     * initialisers and init blocks in declaration order. The watchers only react to later edits,
     * so nothing here styles the initial state.
     */
    init {
        applyAttributes(attrs)
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.btnClean.isVisible = !s.isNullOrEmpty()
                // Visibility tests emptiness but the font tests blankness, so "  " shows the clean
                // button while keeping the empty font.
                binding.searchView.typeface = if (s.isNullOrBlank()) {
                    emptyTypeface
                } else {
                    filledTypeface
                }
            }
        })
        tvSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvSearch.typeface = if (s.isNullOrBlank()) {
                    emptyTypeface
                } else {
                    filledTypeface
                }
            }
        })
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Both default-style arguments are 0, so only values given in the XML tag or its style
        // attribute apply. A missing multiline attribute means single-line.
        val a = context.obtainStyledAttributes(
            attrs, R2.Styleable.FLSearchViewCustomIcon,
            0,
            0
        )
        val multiline =
            a.getBoolean(R2.Styleable.FLSearchViewCustomIcon_multiline, false)
        binding.searchView.setSingleLine(!multiline)
        binding.tvSearch.setSingleLine(!multiline)
        if (multiline) {
            val verticalPadding =
                context.resources.getDimensionPixelSize(R.dimen.search_multiline_vertical_padding)
            binding.searchView.setPadding(
                binding.searchView.paddingLeft,
                verticalPadding,
                binding.searchView.paddingRight,
                verticalPadding
            )
        } else {
            // Single-line mode pins the container and the field to the same fixed height. The
            // casts throw ClassCastException unless the parents are a ConstraintLayout and a
            // FrameLayout.
            val layoutParams = binding.llSearchTextViewContainer
                .layoutParams as ConstraintLayout.LayoutParams
            val fieldLayoutParams = binding.searchView.layoutParams as FrameLayout.LayoutParams
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.search_single_line_height)
            fieldLayoutParams.height = context.resources.getDimensionPixelSize(R.dimen.search_single_line_height)
            // Reassigning the params makes the new heights take effect, because setLayoutParams
            // requests a new layout.
            binding.llSearchTextViewContainer.layoutParams = layoutParams
            binding.searchView.layoutParams = fieldLayoutParams
            binding.clearIconLayout.resetClearIcon()
        }
        // Releases the TypedArray once every attribute has been read.
        a.recycle()
    }
}
