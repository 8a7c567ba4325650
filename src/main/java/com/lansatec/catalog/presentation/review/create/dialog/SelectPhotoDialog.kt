/*
 * Bottom sheet that lets the user choose a photo source. Pressing gallery or camera posts a
 * fragment result under REQUEST_KEY whose RESULT_BUNDLE_KEY entry is the string GALLERY or CAMERA,
 * then navigates back. Close navigates back without sending any result, so a listener receives
 * nothing. Dialog setup matches the email sheet: u1(true) is set on the behavior after creation.
 */
package com.lansatec.catalog.presentation.review.create.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import base.sendFragmentResult
import catalog.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import databinding.FlSelectPhotoDialogBinding
import navigation.Router
import sheet.BasePhotoBottomSheetDialogFragment
import javax.inject.Inject

@AndroidEntryPoint
class SelectPhotoDialog : BasePhotoBottomSheetDialogFragment() {

    private val binding by viewBinding<FlSelectPhotoDialogBinding>()

    @Inject
    lateinit var router: Router

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.u1(true)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fl_select_photo_dialog, container, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupListeners()
    }

    private fun setupListeners() {
        with (binding) {
            closeButton.setOnClickListener { router.back() }
            galleryButton.setOnClickListener {
                // For example, tapping gallery yields a bundle whose getString(RESULT_BUNDLE_KEY)
                // returns "GALLERY".
                sendFragmentResult(REQUEST_KEY, bundleOf(RESULT_BUNDLE_KEY to "GALLERY"))
                router.back()
            }
            cameraButton.setOnClickListener {
                sendFragmentResult(REQUEST_KEY, bundleOf(RESULT_BUNDLE_KEY to "CAMERA"))
                router.back()
            }
        }
    }

    /**
     * Callers must register for REQUEST_KEY and read RESULT_BUNDLE_KEY using these same constants;
     * the value is only ever one of the two literal strings sent above.
     */
    companion object {
        const val REQUEST_KEY = "SELECT_PHOTO_RESULT"
        const val RESULT_BUNDLE_KEY = "SELECT_PHOTO_KEY"
    }

}
