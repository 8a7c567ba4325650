/*
 * Single bottom navigation tab that inflates its own layout, takes its title and icon from XML
 * attributes, and exposes its badge views and a highlighted flag for the parent navigation view to
 * drive.
 */
package com.lansatec.ui.navigation.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.TabViewBinding
import uikit.R

class FLBottomNavigationTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding = TabViewBinding.inflate(LayoutInflater.from(context), this, true)

    val badge: TextView
        get() = binding.tvBadge

    val miniBadge: View
        get() = binding.tvMiniBadge

    /**
     * Setting true disables the title and icon views and false enables them; the parent reads this
     * flag to choose which listener receives a tap.
     */
    var highlighted = false
        set(value) {
            field = value
            binding.tvTitle.isEnabled = !highlighted
            binding.ivIcon.isEnabled = !highlighted
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.FLBottomNavigationTabView,
            0,
            0
        ).apply {
            // An attribute missing from XML leaves the text or drawable from the inflated layout
            // in place.
            getString(R.styleable.FLBottomNavigationTabView_text)?.let {
                binding.tvTitle.text = it
            }
            getDrawable(R.styleable.FLBottomNavigationTabView_icon)?.let {
                binding.ivIcon.setImageDrawable(it)
            }
            // The typed array is recycled only after both values are read.
            recycle()
        }
    }
}
