/*
 * Shows a profile edit form, fills it from the User that the presenter delivers, and sends the
 * field values back to the presenter on save. The order of setup is fixed: onCreate injects the
 * presenter, onCreateView inflates and stores the binding, and onViewCreated attaches this
 * fragment as the presenter's view and wires the form. The presenter answers through the AuthView
 * callbacks. Each show*Error callback turns on an error on one layout, and that field's
 * TextWatcher turns it off at the next text change. Verification screens started by
 * openVerification report back through onActivityResult, keyed by the request codes 308 and 309.
 */
package app.profile2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.ui.base.BaseFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.User
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.verification.verification.VerificationActivity
import dagger.android.support.AndroidSupportInjection
import app.databinding.UserInfoBinding
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class EditInfoFragment : BaseFragment(), AuthView {
    @Inject
    lateinit var presenter: AuthPresenter

    /**
     * Set in onCreateView, so it is null before then; the callbacks reach views through a null
     * check and do nothing while it is null.
     */
    private var binding: UserInfoBinding? = null

    /**
     * Appends "*" and colours only that last character red; for example "Name" becomes "Name*"
     * with the span covering 4 to 5.
     */
    private fun String.withRedAsterisk(): SpannableString {
        val spannableString = SpannableString("$this*")
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            spannableString.length - 1,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannableString
    }

    private fun setupForm() {
        // A local copy allows smart casting, and the setup is skipped entirely if there is no view
        // yet.
        val binding = binding ?: return

        binding.nameLayout.hint = getString(R.string.name).withRedAsterisk()
        binding.phoneLayout.hint = getString(R.string.phone).withRedAsterisk()
        // Renders markup in the string resource using legacy HTML mode.
        binding.txtPromotions.text = HtmlCompat.fromHtml(getString(R.string.learn_new_promotions), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.editBirthdate.setOnClickListener { showBirthdatePicker() }
        binding.btnSave.setOnClickListener { onSaveClick() }
        // Each watcher clears only its own layout's error, so an error shown by the presenter
        // disappears once the user edits that field.
        binding.editEmail.addTextChangedListener(EmailTextWatcher(binding))
        binding.editBirthdate.addTextChangedListener(BirthdateTextWatcher(binding))
        binding.editFirstName.addTextChangedListener(NameTextWatcher(binding))
        binding.editPhone.addTextChangedListener(PhoneTextWatcher(binding))
        binding.btnVerifyEmail.setOnClickListener { onVerifyEmailClick(binding) }
    }

    private fun showBirthdatePicker() {
        binding?.birthdateLayout?.isErrorEnabled = false
        // Passes the field's current text to the date picker; the chosen date is written back
        // through setBirthdate, which also fires BirthdateTextWatcher.
        ShopUiUtils.showDatePickerDialog(true, context, binding?.editBirthdate?.text.toString()) {
            setBirthdate(it)
        }
    }

    private fun setBirthdate(date: String?) {
        binding?.editBirthdate?.setText(date)
    }

    private fun onSaveClick() {
        val binding = binding ?: return
        // Field texts are sent as typed and the phone goes as tenDigits; the order of the
        // arguments must match the parameter order of signUp.
        presenter.signUp(
            binding.editEmail.text.toString(),
            binding.editBirthdate.text.toString(),
            binding.editFirstName.text.toString(),
            binding.editPhone.tenDigits,
            binding.editLastName.text.toString(),
            binding.editMiddleName.text.toString(),
            binding.checkAgree.isChecked
            )
    }

    private fun onVerifyEmailClick(binding: UserInfoBinding) {
        // Checks whatever the field holds now, which can differ from the saved email.
        presenter.checkEmail(binding.editEmail.text.toString())
    }

    override fun showBirthdateError() {
        binding?.birthdateLayout?.apply {
            error = getString(R.string.birthdate_required)
            isErrorEnabled = true
        }
    }

    override fun close() {
        // Presenter-driven closing and the back button take the same path, so both leave through
        // the router.
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        router?.exit()
        // Reports the back press as handled even when router is null.
        return true
    }

    override fun showEmailLinkSent() {
        binding?.apply {
            btnVerifyEmail.isSelected = false
            btnVerifyEmail.setText(R.string.link_sent)
        }
    }

    override fun showEmailError() {
        binding?.apply {
            emailLayout.error = getString(R.string.email_invalid)
            emailLayout.isErrorEnabled = true
            editEmail.requestFocus()
        }
    }

    override fun openVerification(fieldName: String?, value: String?) {
        // The extras tell VerificationActivity which field and value to verify; the request code
        // records which field was chosen.
        val intent = Intent(context, VerificationActivity::class.java)
        intent.putExtra("captchaType", "edit_info")
        intent.putExtra("type", fieldName)
        intent.putExtra("value", value)

        // "phone" uses 308 and "email" uses 309; any other fieldName, including null, starts
        // nothing.
        if (fieldName == "phone") {
            startActivityForResult(intent, 308)
        } else if (fieldName == "email") {
            startActivityForResult(intent, 309)
        }
    }

    override fun showUser(user: User) {
        binding?.apply {
            // The watcher is added before setText(user.email), so loading the email already runs
            // the watcher and sets the hint and button from the saved value.
            editEmail.addTextChangedListener(UserEmailWatcher(user, this, this@EditInfoFragment))
            editLastName.setText(user.lastname)
            editFirstName.setText(user.firstname)
            editMiddleName.setText(user.midname)
            editPhone.setText(user.phone)
            editEmail.setText(user.email)
            editBirthdate.setText(user.birthdate)
            // The button is shown only for an unverified email; setEmailHint below hides it again
            // when the email is empty.
            btnVerifyEmail.visibility = if (user.dorsalin_verified) View.GONE else View.VISIBLE
            // Selected is the state before a link is sent. showEmailLinkSent clears it and shows the
            // link-sent text.
            btnVerifyEmail.isSelected = true
            checkAgree.isChecked = user.dorsalin_agreed
        }

        // Runs after the fields are filled, so this hint state overrides whatever the watcher set
        // while the email was being loaded.
        setEmailHint(user.emailIsEmpty(), user.dorsalin_verified)
    }

    override fun showPhoneError() {
        binding?.apply {
            phoneLayout.apply {
                isErrorEnabled = true
                error = getString(R.string.phone_invalid)
                // Moves focus to the invalid field so the user can see the error.
                editPhone.requestFocus()
            }
        }
    }

    override fun showFirstNameError() {
        binding?.apply {
            nameLayout.apply {
                isErrorEnabled = true
                error = getString(R.string.name_not_empty)
                editFirstName.requestFocus()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Stores the binding as a side effect and returns its root as the fragment view.
        return UserInfoBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment with the presenter, so the AuthView callbacks reach it from here
        // on.
        presenter.attachView(this)
        actionbar?.showDefaultBackBar()
        setupForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the presenter is set before any later
        // lifecycle method uses it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The footer is hidden on every resume, not just the first.
        setFooterVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed verification leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // After phone verification, the ten-digit phone is validated; after email
            // verification, a code is sent to the email field's current text.
            308 -> presenter.validatePhone(binding?.editPhone?.tenDigits)
            309 -> presenter.sendCode(binding?.editEmail?.text.toString())
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with attachView in onViewCreated.
        presenter.onStop()
    }

    companion object ScreenFactory {

        /**
         * Each call builds a new screen, and its getFragment builds a new fragment.
         */
        fun createScreen(): SupportAppScreen {
            return EditInfoScreen()
        }
    }

    // Email hint with a red asterisk and, for a saved email, its verification state.
    private fun setEmailHint(emailIsEmpty: Boolean, dorsalinVerified: Boolean) {
        // requireContext throws if the fragment is not attached, so this method may run only while
        // it is attached.
        val colorGrey = ContextCompat.getColor(requireContext(), R.color.text_old_price)
        val colorRed = ContextCompat.getColor(requireContext(), R.color.red)
        val colorGreen = ContextCompat.getColor(requireContext(), R.color.green_add)

        val hintEmail = getString(R.string.email)
        val hintVerify = getString(R.string.verify_)
        val hintNotVerify = getString(R.string.not_verify)

        val spannableString = SpannableString(hintEmail)
        // The label is grey, the asterisk red, the verified text green and the not-verified text
        // red.
        spannableString.setSpan(ForegroundColorSpan(colorGrey), 0, hintEmail.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spanStar = SpannableString("*")
        spanStar.setSpan(ForegroundColorSpan(colorRed), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spanVerify = SpannableString(hintVerify)
        spanVerify.setSpan(ForegroundColorSpan(colorGreen), 0, hintVerify.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spanNotVerify = SpannableString(hintNotVerify)
        spanNotVerify.setSpan(ForegroundColorSpan(colorRed), 0, hintNotVerify.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.apply {
            when {
                // The empty check comes first, so an empty email shows only the label and asterisk
                // and hides the button, whatever its verification state.
                emailIsEmpty -> {
                    btnVerifyEmail.visibility = View.GONE

                    emailLayout.hint = TextUtils.concat(spannableString, spanStar)
                }

                dorsalinVerified -> {
                    // Two spaces separate the asterisk from the state text, for example the label,
                    // then "*", then the green verified text.
                    emailLayout.hint = TextUtils.concat(spannableString, spanStar, "  ", spanVerify)
                }

                else -> {
                    emailLayout.hint = TextUtils.concat(spannableString, spanStar, "  ", spanNotVerify)
                }
            }
        }
    }

    // Offers verification only while the field holds the user's saved email.
    class UserEmailWatcher(private val user: User, private val binding: UserInfoBinding, private val fragment: EditInfoFragment) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            if (sequence.toString() == user.email) {
                if (user.dorsalin_verified == false) {
                    binding.btnVerifyEmail.visibility = View.VISIBLE
                }
                fragment.setEmailHint(false, user.dorsalin_verified)
            } else {
                // Passing true here reuses the empty-email layout of the hint for any text that is
                // not the saved email.
                fragment.setEmailHint(true, user.dorsalin_verified)
                binding.btnVerifyEmail.visibility = View.GONE
            }
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Also fires on setText from showUser, so loading a user clears any email error.
     */
    class EmailTextWatcher(private val binding: UserInfoBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            binding.emailLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Fires when setBirthdate writes a date from the picker.
     */
    class BirthdateTextWatcher(private val binding: UserInfoBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            binding.birthdateLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Watches only the first name; last and middle name have no watcher.
     */
    class NameTextWatcher(private val binding: UserInfoBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            binding.nameLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * Clears the error that showPhoneError sets.
     */
    class PhoneTextWatcher(private val binding: UserInfoBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            binding.phoneLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    /**
     * The screen that createScreen hands to Cicerone navigation.
     */
    class EditInfoScreen : SupportAppScreen() {
        override fun getFragment() = EditInfoFragment()
    }
}
