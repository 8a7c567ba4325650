/*
 * Shows the user poll form and forwards its input to an injected RegistrationPresenter, which
 * calls back through RegistrationView to show the form, prefill it, flag field errors or move on.
 * Injection happens in onCreate, the binding lives from onCreateView to onDestroyView, the
 * presenter is attached in onViewCreated and released in onStop. Every view callback goes through
 * binding?., so a callback that arrives while no view exists does nothing. Navigation uses the
 * router from BaseFragment with Cicerone screens, and RegistrationScreen lets other screens open
 * this one.
 */
package app.di.userpoll

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.checkout.order.NewOrderCreateFragment
import app.databinding.UserPollFragmentBinding
import app.ui.base.BaseFragment
import com.zaldanix.lapy.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class RegistrationFragment : BaseFragment(), RegistrationView {

    @Inject
    lateinit var presenter: RegistrationPresenter

    /**
     * Non-null only between onCreateView and onDestroyView, and cleared there so the fragment
     * holds no destroyed views.
     */
    private var binding: UserPollFragmentBinding? = null

    /**
     * Appends an asterisk and colours only that last character red: for "Name" the result is
     * "Name*", length 5, with the span covering 4 to 5.
     */
    private fun withRequiredMark(text: String) =
        SpannableString("$text*").apply {
            setSpan(
                ForegroundColorSpan(Color.RED),
                this.length - 1,
                this.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * chkFirst is the required consent flag and chkSecond the optional dorsalin flag, matching the
     * parameter order of submitRegistration.
     */
    private fun submitOnClick(
        registrationFragment: RegistrationFragment,
        binding: UserPollFragmentBinding,
        view: View
    ) {
        // Sends the raw field text, so an empty field arrives as an empty string, not null; the
        // presenter does all validation.
        registrationFragment.presenter.submitRegistration(
            binding.edtName.text.toString(),
            binding.edtEmail.text.toString(),
            binding.edtPhone.tenDigits,
            binding.chkSecond.isChecked,
            binding.chkFirst.isChecked,
        )
    }

    /**
     * Leaves the screen through the router and returns true; if router is null, nothing navigates
     * but true is still returned.
     */
    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }


    /**
     * Called when no user is saved, and reveals the phone field and groupContent that fillFields
     * hides.
     */
    override fun showForm() {
        binding?.apply {
            thirdLayout.isVisible = true
            groupContent.isVisible = true
        }
    }

    override fun openNextScreen(bundle: Bundle) {
        router?.navigateTo(NewOrderCreateFragment.newScreen(bundle))
    }

    /**
     * Each error method sets the message, enables the error state and moves focus to the field;
     * that field's TextWatcher clears the state on the next edit.
     */
    override fun showNameError() {
        binding?.apply {
            secondLayout.error = getString(R.string.name_not_empty)
            secondLayout.isErrorEnabled = true
            edtName.requestFocus()
        }
    }

    override fun showPhoneError() {
        binding?.apply {
            thirdLayout.error = getString(R.string.phone_invalid)
            thirdLayout.isErrorEnabled = true
            edtPhone.requestFocus()
        }
    }

    override fun showEmailError() {
        binding?.apply {
            firstLayout.error = getString(R.string.email_invalid)
            firstLayout.isErrorEnabled = true
            edtEmail.requestFocus()
        }
    }

    /**
     * Injection runs before super.onCreate, so presenter is set before any later lifecycle step
     * uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserPollFragmentBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onStop() {
        super.onStop()
        // Lets the presenter drop its view reference and cancel pending requests once the screen
        // is no longer visible.
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()
        // Attaching makes the presenter call showForm or fillFields at once, so the binding must
        // already exist, which onCreateView ensures.
        presenter.attachView(this)

        setFooterVisible(false)
        binding?.apply {
            secondLayout.hint = withRequiredMark(getString(R.string.name))
            thirdLayout.hint = withRequiredMark(getString(R.string.phone))
            firstLayout.hint = withRequiredMark(getString(R.string.email))

            txtFirst.setText(R.string.required_data)
            txtThird.text = HtmlCompat.fromHtml(
                getString(R.string.learn_new_promotions),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            txtSecond.text = HtmlCompat.fromHtml(
                getString(R.string.agree_register_conditions),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // Any edit turns off the error shown for this field; only onTextChanged does work.
            edtName.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    secondLayout.isErrorEnabled = false
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {}
            })
            edtEmail.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    firstLayout.isErrorEnabled = false
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {}
            })
            edtPhone.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    thirdLayout.isErrorEnabled = false
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {}
            })

            // txtTitle acts as the submit control; this@apply passes the current binding so
            // submitOnClick reads the live fields.
            txtTitle.setOnClickListener {
                submitOnClick(
                    registrationFragment = this@RegistrationFragment,
                    binding = this@apply,
                    view = it
                )
            }
        }
    }

    /**
     * Used when a saved user exists: the phone field and groupContent are hidden because the
     * presenter skips the phone and consent checks in that case. A null name or email leaves that
     * field unchanged.
     */
    override fun fillFields(name: String?, email: String?, dorsalinAgreed: Boolean) {
        binding?.apply {
            thirdLayout.isVisible = false
            groupContent.isVisible = false
            chkSecond.isChecked = dorsalinAgreed
            if (name != null) edtName.setText(name)
            if (email != null) edtEmail.setText(email)
        }
    }

    companion object {

        fun createScreen(): SupportAppScreen = RegistrationScreen()
    }

    /**
     * Cicerone screen that builds a new RegistrationFragment each time getFragment is called.
     */
    class RegistrationScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return RegistrationFragment()
        }
    }
}
