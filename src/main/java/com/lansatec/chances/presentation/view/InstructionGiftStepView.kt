/*
 * Draws one numbered step of a gift instruction. The layout is inflated into this ConstraintLayout
 * once, and callers then set the number text, the description and one of three states that recolor
 * the step badge.
 */
package com.lansatec.chances.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import at.InstructionGiftStepBinding
import fw.R.ColorRes
import ui.resolveColor
import ui.resolveColorStateList

class InstructionGiftStepView : ConstraintLayout {

  /**
   * Inflated with attachToRoot true, so the step layout becomes this view's children as soon as
   * the object is built.
   */
  private val binding =
    InstructionGiftStepBinding.inflate(LayoutInflater.from(context), this, true)

  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

  /**
   * Completed steps invert the badge colors: onAccent text on an accent-tinted background.
   */
  fun setCompletedStep() {
    binding.stepCount.setTextColor(context.resolveColor(ColorRes.onAccent))
    binding.stepCount.backgroundTintList = context.resolveColorStateList(ColorRes.accent)
    binding.currentStepMarker.visibility = View.GONE
  }

  fun setInactiveStep() {
    binding.stepCount.setTextColor(context.resolveColor(ColorRes.accent))
    binding.stepCount.backgroundTintList = context.resolveColorStateList(ColorRes.accentLight)
    binding.currentStepMarker.visibility = View.GONE
  }

  /**
   * Uses the same colors as the inactive state, so only the marker tells the current step apart.
   */
  fun setCurrentStep() {
    binding.stepCount.setTextColor(context.resolveColor(ColorRes.accent))
    binding.stepCount.backgroundTintList = context.resolveColorStateList(ColorRes.accentLight)
    binding.currentStepMarker.visibility = View.VISIBLE
  }

  fun setStepCount(text: String) {
    binding.stepCount.text = text
  }

  fun setStepDescription(text: String) {
    binding.stepDescription.text = text
  }
}
