/*
 * Callbacks the presenter uses to drive the registration screen: form setup, per-field errors and
 * navigation.
 */
package app.di.userpoll

import android.os.Bundle
import app.ui.base.BaseView

interface RegistrationView : BaseView {
    fun showForm()

    fun openNextScreen(bundle: Bundle)

    fun showNameError()

    fun showPhoneError()

    fun showEmailError()

    fun fillFields(name: String?, email: String?, dorsalinAgreed: Boolean)
}
