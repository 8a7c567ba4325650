/*
 * Wraps a checkbox and a text label inflated into this LinearLayout. Init reads the initial
 * checked state, label and link color from XML attributes, and afterwards the checked, enabled,
 * text, movement-method and listener members pass straight through to those child views.
 */
package com.lansatec.ui.checkbox

import android.content.Context
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import databinding.FlCheckBoxBinding
import styles.R2.Styleable

class FLCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  private lateinit var binding: FlCheckBoxBinding

  init {
    binding =
      FlCheckBoxBinding.inflate(LayoutInflater.from(context), this, true)

    val typedArray = context.obtainStyledAttributes(attrs, Styleable.FLCheckBox, 0, 0)
    binding.checkbox.isChecked = typedArray.getBoolean(Styleable.checked, false)
    val text: String? = typedArray.getString(Styleable.text)
    binding.textView.text = text
    // A color state list is tried first; when there is none, a plain color is read, and 0 counts
    // as unset, so the label keeps its default link color.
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

  /**
   * The JVM names give Java callers setChecked and isCheckBoxChecked, and the state lives only in
   * the inner checkbox.
   */
  @set:JvmName("setChecked")
  @get:JvmName("isCheckBoxChecked")
  var isChecked: Boolean
    get() = binding.checkbox.isChecked
    set(value) {
      binding.checkbox.isChecked = value
    }

  override fun isEnabled(): Boolean {
    return binding.checkbox.isEnabled
  }

  override fun setEnabled(enabled: Boolean) {
    // The early return compares against the checkbox alone, and super.setEnabled is never called,
    // so isEnabled above, not the layout's own flag, reports the state.
    if (binding.checkbox.isEnabled == enabled) return
    binding.checkbox.isEnabled = enabled
    binding.textView.isEnabled = enabled
  }

  var movementMethod: MovementMethod
    get() = binding.textView.movementMethod
    set(method) {
      binding.textView.movementMethod = method
    }

  var text: CharSequence
    get() = binding.textView.text
    set(text) {
      binding.textView.text = text
    }

  fun setOnCheckedChangeListener(l: ((Boolean) -> Unit)?) {
    l?.let {
      // The adapter drops the CompoundButton argument and passes on only the new state; passing
      // null clears the listener.
      binding.checkbox.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
        it(b)
      }
    } ?: run {
      binding.checkbox.setOnCheckedChangeListener(null)
    }
  }
}
