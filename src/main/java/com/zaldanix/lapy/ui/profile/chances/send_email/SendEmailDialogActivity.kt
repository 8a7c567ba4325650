/*
 * Shows an email-entry dialog as an activity and passes the typed address to an injected
 * EmailPresenter. The presenter is attached in onStart and told to stop in onStop. While attached,
 * it can drive the view through the EmailView callbacks for progress, toast messages and
 * completion. The close icon, the outside tap and completion all end the same way, by finishing
 * the activity.
 */
package com.zaldanix.lapy.ui.profile.chances.send_email

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.zaldanix.lapy.R

import app.mvp.InjectableActivity

import app.sendemail.injection.EmailPresenter
import app.sendemail.injection.EmailView

import app.databinding.VerifyDialogBinding

import javax.inject.Inject

class SendEmailDialogActivity : InjectableActivity(), EmailView {

    @Inject
    lateinit var presenter: EmailPresenter

    lateinit var binding: VerifyDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.send_email_dialog_activity)

        // The close icon reuses onEmailUpdated, so it dismisses without sending anything to the
        // presenter.
        binding.closeImage.setOnClickListener {
            onEmailUpdated()
        }

        binding.verifyButton.setOnClickListener {
            // The raw text is passed untrimmed and unchecked; any validation is left to the
            // presenter.
            presenter.changeEmail(binding.emailEdit.text.toString())
        }

        // Tapping outside the dialog content closes it
        binding.dialogLayout.setOnClickListener {
            onEmailUpdated()
        }

        binding.emailEdit.requestFocus()
    }


    override fun onStart() {
        super.onStart()
        // Attaching on every onStart, paired with onStop, keeps the presenter bound only while the
        // dialog is visible.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    override fun showMessageRes(messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_LONG).show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onEmailUpdated() {
        finish()
    }
}
