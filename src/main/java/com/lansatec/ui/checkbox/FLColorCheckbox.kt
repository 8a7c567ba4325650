/*
 * Builds a colored checkbox from a background view, a check mark, an X and a label, and keeps its
 * own checked flag instead of reading a child's. A touch ends in performClick, which toggles
 * through setChecked; setChecked updates the flag, notifies the listener and then the mark.
 * Enabling or disabling swaps which of the mark and the X is visible. setColor and
 * setContrastedBackground restyle the background and set its contrast.
 */
package com.lansatec.ui.checkbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import databinding.FlColorCheckboxBinding
import extensions.applyEnabledState
import extensions.colorized
import extensions.isColorFirstLevelSaturated
import styles.R2.Styleable

class FLColorCheckbox(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
  Checkable {

  private var onCheckedChangeListener: ((Boolean) -> Unit)? = null
  lateinit var binding: FlColorCheckboxBinding
  /**
   * Backs isChecked; init sets it from the checked attribute, which defaults to false.
   */
  var checked = false
    private set

  init {
    binding =
      FlColorCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    val typedArray = context.obtainStyledAttributes(attrs, Styleable.FLCheckBox, 0, 0)
    binding.cbMark.checked = typedArray.getBoolean(Styleable.checked, false)
    checked = typedArray.getBoolean(Styleable.checked, false)
    binding.cbBackground.checked = typedArray.getBoolean(Styleable.checked, false)
    binding.cbX.checked = typedArray.getBoolean(Styleable.checked, false)
    // The default is false, so without an enabled attribute the view starts disabled, with the X
    // shown instead of the mark.
    isEnabled = typedArray.getBoolean(Styleable.enabled, false)
    val text: String? = typedArray.getString(Styleable.text)
    binding.textView.text = text
    typedArray.getColorStateList(Styleable.linkTextColor)
      ?.let {
        binding.textView.setLinkTextColor(it)
      } ?: run {
      val color = typedArray.getColor(Styleable.linkTextColor, 0)
      if (color != 0) {
        binding.textView.setLinkTextColor(color)
      }
    }
    typedArray.recycle()
  }

 fun setColor(colorPrimary: Int) {
    // The primary color is tested against the C0 palette color. The result sets the contrast of
    // both the mark and the background before the background drawable is recolored.
    val isColorFirstLevelSaturated = colorPrimary.isColorFirstLevelSaturated(
      ContextCompat.getColor(context, colors.R2.ColorRes.C0)
    )
    binding.cbMark.contrasted = isColorFirstLevelSaturated
    binding.cbBackground.contrasted = isColorFirstLevelSaturated
    val drawableColor = binding.cbBackground.background
      .colorized(colorPrimary, binding.cbBackground)
    binding.cbBackground.background = drawableColor
  }

  fun setContrastedBackground(id: Int, isContrasted: Boolean) {
    binding.cbMark.contrasted = isContrasted
    binding.cbBackground.contrasted = isContrasted
    binding.cbBackground.background = ContextCompat.getDrawable(context, id)
  }

  fun setText(text: CharSequence) {
    binding.textView.text = text
  }

  fun getText(): CharSequence {
    return binding.textView.text
  }

  fun setOnCheckedChangeListener(checkedListener: ((Boolean) -> Unit)?) {
    onCheckedChangeListener = checkedListener
  }

  override fun toggle() {
    isChecked = !isChecked
  }

  override fun isChecked() = checked
  override fun setChecked(newState: Boolean) {
    // Only a real change notifies. The listener runs before cbMark is updated, so it sees the new
    // flag while the mark still shows the old state.
    if (checked != newState) {
      checked = newState
      onCheckedChangeListener?.invoke(newState)
      binding.cbMark.checked = newState
    }
  }

  // Updates the state without notifying the listener or the mark view.
  fun setViewChecked(checked: Boolean) {
    this.checked = checked
  }

  override fun performClick(): Boolean {
    // A disabled view skips the toggle but still reaches super.performClick, so a click listener
    // fires either way.
    if (isEnabled) {
      toggle()
    }
    return super.performClick()
  }

  fun updateMarkVisibility(isEnabled: Boolean) {
    binding.cbMark.visibility = if (isEnabled) VISIBLE else GONE
    binding.cbX.visibility = if (!isEnabled) VISIBLE else GONE
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    binding.cbBackground.isEnabled = enabled
    binding.cbBackground.applyEnabledState()
    // This runs after super.setEnabled, so isEnabled already holds the new value.
    updateMarkVisibility(isEnabled)
    refreshDrawableState()
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return when (event?.action) {
      // DOWN is consumed so that the following UP arrives here. UP clicks, and every other action
      // falls to the default handling.
      MotionEvent.ACTION_DOWN -> true
      MotionEvent.ACTION_UP -> {
        performClick()
        true
      }
      else -> {
        super.onTouchEvent(event)
      }
    }
  }
}
