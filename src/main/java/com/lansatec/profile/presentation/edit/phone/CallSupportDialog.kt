/*
 * Shows a bottom sheet whose call button opens the phone dialer with the support number.
 * onCreateView inflates the layout itself, and the binding delegate is first read in
 * onViewCreated, once that view exists. onCreateDialog takes the base dialog, casts it to
 * BottomSheetDialog and calls u1(true) on its behavior.
 */
package com.lansatec.profile.presentation.edit.phone

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lansatec.profile.databinding.FlProfileCallSupportDialogBinding
import com.lansatec.profile.R
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.extensions.viewbinding.ViewBindingDelegate
import resources.R as ResourcesR

class CallSupportDialog : BaseBottomSheetDialogFragment() {
    private val bindingDelegate =
        ViewBindingDelegate(this, FlProfileCallSupportDialogBinding::class)
    val binding by bindingDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fl_profile_call_support_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast throws ClassCastException if the base class returns any other Dialog type.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.run {
            u1(true)
        }
        return bottomSheetDialog
    }

    private fun dialSupport(view: View) {
        val phoneNumber = this.getString(ResourcesR.string.support_phone_number)
        // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
        // permission is needed.
        val call = Intent(
            Intent.ACTION_DIAL,
            Uri.fromParts("tel", phoneNumber, null)
        )
        startActivity(call)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.callButton.setOnClickListener {
            dialSupport(view)
        }
    }
}
