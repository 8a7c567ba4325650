/*
 * Bottom-sheet dialog that collects an email address and returns it to the caller through the
 * fragment result API under REQUEST_KEY, with the text stored under RESULT_KEY. Every text change
 * re-runs EmailValidator's pattern on the whole input, flags the input layout and enables the
 * submit button only when the text fully matches. Submission has two paths: the button sends the
 * current text as is and relies on that enabled state, while the Enter key validates again and
 * either sends the text or shows a toast. Sending always dismisses the dialog right after the
 * result is posted.
 */
package com.lansatec.profile.presentation.personalinfo.dialog.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lansatec.profile.databinding.FlProfileEmailDialogBinding
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import profile.R
import strings.R as StringsR
import toast.showToast
import validation.EmailValidator

class PersonalInfoEmailDialog : BaseBottomSheetDialogFragment() {

    companion object {
        const val REQUEST_KEY = "EMAIL_DIALOG_REQUEST_KEY"
        const val RESULT_KEY = "EMAIL_DIALOG_RESULT_KEY"
    }

    private val binding by viewBinding<FlProfileEmailDialogBinding>()
    /**
     * Holds the result of the last check in afterTextChanged; it starts false, so the input counts
     * as valid until the first edit.
     */
    private var emailInvalid: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fl_profile_email_dialog,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            etInput.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(input: Editable?) {
                        // matches() requires the entire string to fit the pattern, not just a
                        // substring; a null Editable becomes the text "null" here and fails.
                        emailInvalid = !EmailValidator.pattern.matcher(
                            input.toString()
                        ).matches()
                        tilInput.setError(emailInvalid)
                        btnSubmit.isEnabled = !emailInvalid
                    }
                }
            )

            etInput.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    validateAndSubmit(etInput.text.toString())
                }
                keyCode == KeyEvent.KEYCODE_ENTER
            }

            btnSubmit.setOnClickListener {
                sendResult(etInput.text.toString())
            }
        }
    }

    private fun sendResult(value: String) {
        // The caller must listen for REQUEST_KEY and read the String stored under RESULT_KEY.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_KEY to value)
        )
        dismiss()
    }

    private fun validateAndSubmit(input: String) {
        val matcher = EmailValidator.pattern.matcher(input).matches()
        if (matcher) {
            sendResult(input)
        } else {
            showInvalidEmailError()
        }
    }

    private fun showInvalidEmailError() {
        requireActivity().showToast(
            message = getString(StringsR.string.email_invalid_error)
        )
    }
}
