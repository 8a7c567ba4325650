/*
 * Feedback form screen: it masks the phone field, prefills name, phone and email from the stored
 * user through the presenter, and hands the four field values to the presenter on submit. The
 * presenter answers through FeedbackView, either marking the first invalid field with an error and
 * focus, or toasting the server's reply and leaving the screen. Each text watcher clears its
 * field's error as soon as that field is edited. Navigation uses the activity router, through the
 * Cicerone screen built by createScreen.
 */
package app.ui.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.databinding.FeedbackFragmentBinding
import app.ui.base.BaseFragment
import com.zaldanix.lapy.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/**
 * The presenter is created by Dagger and attached in onViewCreated. It is detached in onDestroyView.
 */
class FeedbackFragment : BaseFragment(), FeedbackView {

    /**
     * Each call yields a screen whose getFragment builds a new FeedbackFragment for the Cicerone
     * router.
     */
    companion object {
        fun createScreen(): SupportAppScreen {
            return FeedbackScreen()
        }

        class FeedbackScreen : SupportAppScreen() {
            override fun getFragment(): FeedbackFragment {
                return FeedbackFragment()
            }
        }
    }

    @Inject
    lateinit var presenter: FeedbackPresenter

    private var binding: FeedbackFragmentBinding? = null

    /**
     * Injection runs before super.onCreate so that the presenter exists when onViewCreated
     * attaches it.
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
        // The binding is kept for the error, focus and fill callbacks that the presenter makes
        // later.
        binding = FeedbackFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference and disposes any request in flight, so no callback reaches a
        // destroyed view.
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()
        setFooterVisible(false)
        // The mask is installed before attachView, so the phone number that fillFields writes
        // passes through the mask formatting.
        setupPhoneMask()
        presenter.attachView(this)

        binding?.apply {
            // Raw field text is passed with mask characters included; the presenter strips
            // non-digits from the phone itself.
            submitText.setOnClickListener {
                presenter.submit(
                    edtName.text.toString(),
                    edtPhone.text.toString(),
                    edtEmail.text.toString(),
                    edtMessage.text.toString()
                )
            }
            // The watchers are added after the prefill, and each one turns off only its own
            // layout's error state.
            edtName.addTextChangedListener(NameTextWatcher(this))
            edtEmail.addTextChangedListener(EmailTextWatcher(this))
            edtPhone.addTextChangedListener(PhoneTextWatcher(this))
        }

    }

    private fun setupPhoneMask() {
        binding?.let {
        val slots = PredefinedSlots.RUS_PHONE_NUMBER
        val affine = MaskImpl(slots, true)
        val mff = MaskFormatWatcher(affine)
        mff.installOn(it.edtPhone)
        }
    }

    /**
     * Always reports the press as handled, even when no router is available.
     */
    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }

    override fun focusMessage() {
        binding?.edtMessage?.requestFocus()
    }

    /**
     * The error text comes from a resource, and focus moves to the field so the user can correct
     * it; the phone error below works the same way.
     */
    override fun showNameError() {
        binding?.apply {
            nameLayout.isErrorEnabled = true
            nameLayout.error = getString(R.string.empty_field_error)
            edtName.requestFocus()
        }
    }

    override fun fillFields(name: String, phone: String, email: String) {
        binding?.apply {
            edtName.setText(name)
            edtPhone.setText(phone)
            edtEmail.setText(email)
        }
    }

    override fun showPhoneError() {
        binding?.apply {
          phoneLayout.isErrorEnabled = true
          phoneLayout.error = getString(R.string.empty_field_error)
          edtPhone.requestFocus()
        }
    }

    override fun showEmailError() {
         binding?.apply {
             emailLayout.error = getString(R.string.email_invalid)
             emailLayout.isErrorEnabled = true
             edtEmail.requestFocus()
         }
    }

    /**
     * Closes the screen through onBackPressed after a successful reply.
     */
    override fun showResponse(response: String) {
        Toast.makeText(requireContext(), response, Toast.LENGTH_SHORT).show()
        onBackPressed()
    }


    /**
     * Clears the name error on any change to the field; the email and phone watchers below do the
     * same for their layouts.
     */
    class NameTextWatcher(val binding: FeedbackFragmentBinding) : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.nameLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    class EmailTextWatcher(val binding: FeedbackFragmentBinding) : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.emailLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    class PhoneTextWatcher(val binding: FeedbackFragmentBinding) : TextWatcher {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.phoneLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
