/*
 * A bottom sheet that offers two gender buttons. It disables the button matching the previous
 * choice passed in its "args" argument. A tap sends that button's label as a fragment result under
 * REQUEST_KEY and then closes the sheet.
 */
package com.lansatec.profile.presentation.edit.user.selectGender

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import databinding.FlProfileSelectGenderDialogBinding
import gender.Gender
import profile.R

class EditUserSelectGenderDialog : BottomSheetDialogFragment() {

    private val binding by viewBinding<FlProfileSelectGenderDialogBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fl_profile_select_gender_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The previously chosen gender cannot be picked again
            arguments?.getParcelable<EditUserSelectDialogArgsParcelable>("args")?.let {
                // A null or any other gender leaves both buttons enabled, and when the arguments
                // are absent this whole block is skipped.
                when (it.previousGender) {
                    Gender.MAN -> manButton.isEnabled = false
                    Gender.WOMAN -> womanButton.isEnabled = false
                    else -> {}
                }
            }
            manButton.setOnClickListener {
                // The result is the visible label text, not a Gender value, so the listener must
                // compare it against the same strings.
                sendResult(manButton.text.toString())
                dismiss()
            }
            womanButton.setOnClickListener {
                sendResult(womanButton.text.toString())
                dismiss()
            }
        }
    }

    /**
     * Puts the text under RESULT_KEY in the bundle that is delivered for REQUEST_KEY.
     */
    private fun sendResult(genderText: String) {
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_KEY to genderText)
        )
    }

    /**
     * These keys are shared with whoever listens for the result, and both sides must use these
     * exact strings.
     */
    companion object {
        const val REQUEST_KEY = "GENDER_FRAGMENT_API_REQUEST_KEY"
        const val RESULT_KEY = "GENDER_FRAGMENT_API_RESULT_KEY"
    }
}
