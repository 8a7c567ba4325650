/*
 * Base for bottom sheet dialogs that passes the dialog built by the superclass through
 * DialogUtils.configure and returns the result of that call.
 */
package com.lansatec.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import util.DialogUtils

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        return DialogUtils.configure(bottomSheetDialog)
    }
}
