/*
 * A four-field PIN entry view: each field holds one digit, typing moves focus forward, and every
 * change reports the joined PIN to a registered listener. Each field's TextWatcher records the
 * text before an edit. onDigitTyped then cuts the field down to its last typed character, using a
 * setter that detaches that same watcher so the rewrite does not re-enter it. setText fills the
 * fields through distributeText with the same setters. The init block must follow all property
 * declarations, because attachListeners reads the watcher and key listener maps.
 */
package com.lansatec.ui.pin

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import ge0.backspaceListener
import ge0.textEnd
import hw.FlPinNumericInputBinding
import ld0.Keyboard

class FLPinNumericInput constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The inflated layout supplies the digit fields num1 to num4 and the frames frame1 to frame4,
     * all reached through this binding.
     */
    private val binding: FlPinNumericInputBinding =
        FlPinNumericInputBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A linked set keeps num1 to num4 in order. distributeText relies on that order when it zips
     * characters to fields, and focusFirstEmpty relies on it when it searches for the last filled
     * field.
     */
    private val digitInputs = linkedSetOf(
        binding.num1,
        binding.num2,
        binding.num3,
        binding.num4
    )

    /**
     * Each field normally holds one character, so a full entry yields four. For example, fields
     * "1", "2", empty, empty give "12".
     */
    private val enteredText: String
        get() = "${binding.num1.text}${binding.num2.text}${binding.num3.text}${binding.num4.text}"


    /**
     * Keyed by field so that createTextSetter can find and detach the watcher of the field it
     * writes to. The lookup happens when a setter runs, not when it is created.
     */
    private val textWatchers = mapOf<TextInputEditText, TextWatcher>(
        binding.num1 to object : TextWatcher {
            // Snapshot taken in beforeTextChanged so that afterTextChanged can tell a real edit
            // from a rewrite that leaves the text unchanged.
            var previousText: String? = null
            override fun afterTextChanged(s: Editable?) {
                val previousText = this.previousText
                val bindingTextSetter = createTextSetter(binding.num1)
                if (!s.isNullOrEmpty()) {
                    s.onDigitTyped(
                            previousText = previousText,
                            nextDigit = binding.num2,
                            textSetter = bindingTextSetter
                    )
                }
                // Fires on every edit, including deletions. isCorrect only means the PIN has four
                // characters, so "12" reports false and "1234" reports true.
                numberInputListener?.onPinChanged(enteredText, isValidPin(enteredText))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
                previousText = s?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
            }
        },

        binding.num2 to object : TextWatcher {
            var previousText: String? = null
            override fun afterTextChanged(s: Editable?) {
                val previousText = this.previousText
                val bindingTextSetter = createTextSetter(binding.num2)
                if (!s.isNullOrEmpty()) {
                    s.onDigitTyped(
                            previousText = previousText,
                            nextDigit = binding.num3,
                            textSetter = bindingTextSetter
                    )
                } else {
                    // When the field is emptied, the selection is placed at textEnd() so the
                    // cursor is ready for the next input.
                    binding.num2.setSelection(binding.num2.textEnd())
                }
                numberInputListener?.onPinChanged(enteredText, isValidPin(enteredText))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
                previousText = s?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
            }
        },
        binding.num3 to object : TextWatcher {
            var previousText: String? = null
            override fun afterTextChanged(s: Editable?) {
                val previousText = this.previousText
                val bindingTextSetter = createTextSetter(binding.num3)
                if (!s.isNullOrEmpty()) {
                    s.onDigitTyped(
                            previousText = previousText,
                            nextDigit = binding.num4,
                            textSetter = bindingTextSetter
                    )
                } else {
                    binding.num3.setSelection(binding.num3.textEnd())
                }
                numberInputListener?.onPinChanged(enteredText, isValidPin(enteredText))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
                previousText = s?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
            }
        },
        binding.num4 to object : TextWatcher {
            var previousText: String? = null
            override fun afterTextChanged(s: Editable?) {
                val previousText = this.previousText
                val bindingTextSetter = createTextSetter(binding.num4)
                if (!s.isNullOrEmpty()) {
                    // For the last field the next field is itself, so focus stays on num4 and only
                    // the digit rewrite applies.
                    s.onDigitTyped(
                            previousText = previousText,
                            nextDigit = binding.num4,
                            textSetter = bindingTextSetter
                    )
                } else {
                    binding.num4.setSelection(binding.num4.textEnd())
                }
                numberInputListener?.onPinChanged(enteredText, isValidPin(enteredText))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
                previousText = s?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
            }
        }
    )
    /**
     * The first field gets null, which removes any key listener. Each later field gets a listener
     * built from the field before it.
     */
    private val keyListeners: Map<TextInputEditText, View.OnKeyListener?> = mapOf(
        binding.num1 to null,
        binding.num2 to backspaceListener(binding.num1),
        binding.num3 to backspaceListener(binding.num2),
        binding.num4 to backspaceListener(binding.num3)
    )

    private var numberInputListener: NumberInputListener? = null

    /**
     * Kotlin runs initialisers and init blocks in declaration order. Moving this block above the
     * maps would leave them uninitialised when attachListeners reads them.
     */
    init {
        attachListeners()
    }

    interface NumberInputListener {
        fun onPinChanged(pin: String, isCorrect: Boolean)
    }

    fun setNumberInputListener(numberInputListener: NumberInputListener) {
        this.numberInputListener = numberInputListener
    }

    /**
     * Only the length is checked, not the characters.
     */
    private fun isValidPin(pin: CharSequence): Boolean {
        return pin.length == PIN_LENGTH
    }

    fun clear() {
        // Clearing goes through each field's Editable rather than the setters. The watchers
        // therefore run, and the listener gets an onPinChanged call for every field that held
        // text.
        textWatchers.keys.forEach {
            it.text?.clear()
        }
        binding.num1.requestFocus()
        binding.num1.setSelection(binding.num1.textEnd())
    }

    fun hideKeyboard() {
        // Does nothing when no view inside this layout has focus.
        findFocus()?.let { focusedView ->
            Keyboard.hideKeyboard(focusedView)
        }
    }

    /**
     * Characters are written with the setters that bypass the watchers, so no per-field
     * onPinChanged calls occur. zip stops at the shorter list, so at most four characters are
     * written. For example, "12" puts "1" in num1 and "2" in num2, then focuses num3. A length of
     * five or more reaches the else branch and throws IllegalStateException.
     */
    private fun distributeText(text: CharSequence, notifyListener: Boolean = true) {
        val textSetters = digitInputs.map { createTextSetter(it) }
        text.toList().zip(textSetters) { digit, setter ->
            setter(digit.toString())
        }
        if (text.isNotBlank()) {
            textSetters.drop(text.length).forEach { setter -> setter("") }
        }

        with(binding) {
            // Blank input clears all four fields, because the zip writes nothing for an empty
            // string.
            if (text.isBlank()) {
                num1.text?.clear()
                num2.text?.clear()
                num3.text?.clear()
                num4.text?.clear()
            }

            when (text.length) {
                0 -> num1.run {
                    requestFocus()
                    setSelection(textEnd())
                }
                1 -> num2.run {
                    requestFocus()
                    setSelection(textEnd())
                }
                2 -> num3.run {
                    requestFocus()
                    setSelection(textEnd())
                }
                3 -> num4.run {
                    requestFocus()
                    setSelection(textEnd())
                }
                // A full PIN keeps focus on the last field. The listener call is posted so that it
                // runs after the current work on the view's message queue, using the text captured
                // now.
                4 -> num4.run {
                    requestFocus()
                    setSelection(textEnd())
                    if (notifyListener) {
                        enteredText.let {
                            this@FLPinNumericInput.post { numberInputListener?.onPinChanged(it, isValidPin(it)) }
                        }
                    }
                }
                else -> error("Unexpected count of entering digits")
            }
        }
    }

    fun focusFirstDigit() {
        binding.num1.run {
            setSelection(textEnd())
            // The selection is set at once, but focus is requested in a posted block. The keyboard
            // is shown only when requestFocus succeeds.
            post {
                if (requestFocus()) {
                    Keyboard.showKeyboard(this)
                }
            }
        }
    }

    // Focuses the last filled digit, or the first one when all are empty
    fun focusFirstEmpty() {
        (digitInputs.lastOrNull { !it.text.isNullOrEmpty() } ?: binding.num1).requestFocus()
    }

    fun getText(): String {
        return enteredText
    }

    fun setText(value: String) {
        // Skipping equal values avoids distributing and notifying again when a caller passes back
        // the PIN it just received from the listener.
        if (value != enteredText) {
            distributeText(value)
        }
    }

    /**
     * One flag is applied to all four frames together.
     */
    fun setError(value: Boolean) {
        binding.frame1.error = value
        binding.frame2.error = value
        binding.frame3.error = value
        binding.frame4.error = value
    }

    /**
     * True only when all four frames are flagged; any mix returns false.
     */
    fun getError(): Boolean = binding.frame1.error
            && binding.frame2.error
            && binding.frame3.error
            && binding.frame4.error

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores focus each time the view is attached, using the same rule as focusFirstEmpty.
        focusFirstEmpty()
    }

    override fun setEnabled(enabled: Boolean) {
        digitInputs.forEach {
            it.isEnabled = enabled
            it.isFocusable = enabled
            it.setFocusableInTouchMode(enabled)
        }
        // isEnabled still holds the old value here because super.setEnabled runs afterwards. Focus
        // therefore moves only on a change from disabled to enabled.
        if (enabled && isEnabled != enabled) {
            focusFirstEmpty()
        }
        super.setEnabled(enabled)
    }

    // Sets the field's text without triggering its own watcher
    private fun createTextSetter(textEdit: EditText): (text: CharSequence) -> Unit {
        // Removing the watcher before setText and adding it back afterwards keeps the rewrite from
        // calling afterTextChanged again. If the field has no watcher in the map, the setter does
        // nothing.
        return { s ->
            textWatchers[textEdit]?.let { textWatcher ->
                with(textEdit) {
                    removeTextChangedListener(textWatcher)
                    setText(s)
                    addTextChangedListener(textWatcher)
                }
            }
        }
    }

    // Keeps only the last typed digit in the current field and moves focus to the next one
    private fun Editable.onDigitTyped(
            previousText: String?,
            nextDigit: TextInputEditText,
            textSetter: (text: String) -> Unit,
            doOnComplete: (() -> Unit)? = null
    ) {
        val trimmed = this.trim()
        // For example, a field holding "3" receives "7" and becomes "37". That differs from
        // previousText "3", so focus moves on and the field is reset to "7". An edit that leaves
        // the text equal to the snapshot is ignored.
        if (isNotEmpty() && toString() != previousText) {
            nextDigit.requestFocus()
            textSetter(trimmed.last().toString())
            nextDigit.setSelection(nextDigit.textEnd())
            doOnComplete?.invoke()
        }
    }

    private fun attachListeners() {
        textWatchers.forEach {
            it.key.addTextChangedListener(it.value)
            // When a field gains focus, its selection moves to textEnd(). A new digit then lands
            // after the existing one and is taken as the last character.
            it.key.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    it.key.setSelection(it.key.textEnd())
                }
            }
        }
        keyListeners.forEach {
            it.key.setOnKeyListener(it.value)
        }
        binding.num4.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                enteredText.let { text ->
                    val correct = isValidPin(text)
                    numberInputListener?.onPinChanged(text, correct)
                }
            }
            // Returning false leaves the action unconsumed, so the default handling of the done
            // action still runs.
            false
        }
    }

    /**
     * Four matches the number of fields and the length that isValidPin accepts.
     */
    companion object {
        @Deprecated("")
        const val PIN_LENGTH = 4
    }
}
