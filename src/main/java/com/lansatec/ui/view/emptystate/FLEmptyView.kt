/*
 * An empty-state panel that inflates its layout into itself. It fills the icon, title, description
 * and action button from XML attributes and hides each part whose attribute is missing or empty.
 * After construction, callers can change the title and description text views directly, resize the
 * icon, and show, hide or hook up the button. The button is nullable in the binding, so every
 * button call does nothing when the layout has no button.
 */
package com.lansatec.ui.view.emptystate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gw.R
import hw.EmptyStateBinding

class FLEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs) {

    private val binding =
        EmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The getter returns the icon's laid-out width, which is 0 before layout. The setter writes
     * the same value to width and height, keeping the icon square. It assumes the icon sits in a
     * ConstraintLayout.
     */
    var iconSize: Int
        get() = binding.ivEmptyIcon.width
        set(value) {
            val layoutParams = binding.ivEmptyIcon.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = value
            layoutParams.height = value
            binding.ivEmptyIcon.layoutParams = layoutParams
        }

    val emptyTitle: TextView
        get() {
            return binding.tvEmptyTitle
        }

    val emptyDescription: TextView
        get() {
            return binding.tvEmptyDescription
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FLEmptyView, 0, 0).run {
            getDrawable(R.styleable.FLEmptyView_icon).also { icon ->
                binding.ivEmptyIcon.setImageDrawable(icon)
                // A missing icon attribute yields null, which hides the icon with GONE so it takes
                // no space.
                binding.ivEmptyIcon.visibility = if (icon == null) GONE else VISIBLE
            }
            getString(R.styleable.FLEmptyView_title).also { title ->
                binding.tvEmptyTitle.text = title
                binding.tvEmptyTitle.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
            }
            getString(R.styleable.FLEmptyView_description).also { description ->
                binding.tvEmptyDescription.text = description
                binding.tvEmptyDescription.visibility =
                    if (description.isNullOrEmpty()) {
                        GONE
                    } else {
                        VISIBLE
                    }
            }
            getString(R.styleable.FLEmptyView_buttonText).also { actionTitle ->
                binding.actionButton?.text = actionTitle
                binding.actionButton?.visibility =
                    if (actionTitle.isNullOrEmpty()) GONE else VISIBLE

            }

            // The typed array must be recycled only after every attribute has been read.
            recycle()
        }
    }

    fun setActionButtonGone(gone: Boolean) {
        binding.actionButton?.visibility = when (gone) {
            true -> GONE
            false -> VISIBLE
        }
    }

    fun isActionButtonHidden(): Boolean {
        // A layout without the button counts as hidden.
        return binding.actionButton?.visibility == GONE || binding.actionButton == null
    }

    fun setOnButtonClicked(callback: () -> Unit) {
        // This replaces any earlier click listener on the button.
        binding.actionButton?.setOnClickListener {
            callback.invoke()
        }
    }

}
