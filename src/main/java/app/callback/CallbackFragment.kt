/*
 * A form screen where the user enters a name and a phone number to request a callback. Dagger
 * injects a presenter Provider in onCreate, and Moxy's delegate creates the presenter from it on
 * demand and keeps it under a fixed tag. The view binding exists only between onCreateView and
 * onDestroyView, and every view method goes through binding?.let, so it does nothing while no view
 * exists. The submit button sends the field texts to the presenter, which answers through
 * fillFields or the error methods. Editing a field hides that field's error again.
 */
package app.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CallbackFragmentBinding
import app.ui.base.BaseFragment
import app.ui.common.TextExtensions.onTextChanged
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.extras.callback.CallbackContract
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.MoxyKtxDelegate
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class CallbackFragment : BaseFragment(), CallbackView {

    companion object {

        /**
         * Returns a Cicerone screen whose getFragment builds a new CallbackFragment on each call.
         */
        fun createScreen() : SupportAppScreen{
            return CallbackScreen()
        }

        class  CallbackScreen : SupportAppScreen() {
            override fun getFragment(): CallbackFragment {
                return CallbackFragment()
            }
        }
    }

    @Inject
    lateinit var presenterProvider: Provider<CallbackContract.Presenter>

    /**
     * The tag is the contract's class name plus ".presenter", so Moxy reuses the stored presenter
     * under that tag. presenterProvider.get() runs only when no presenter is stored yet.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, CallbackContract.Presenter::class.java.name + ".presenter"){
        presenterProvider.get()
    }

    private var binding: CallbackFragmentBinding? = null

    /**
     * Always reports the press as handled and leaves what back does to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    override fun fillFields(name : String?, phone : String?) {
        binding?.let {
            it.name.setText(name)
            it.phone.setText(phone)
        }
    }

    override fun showNameError() {
        binding?.let {
            it.nameLayout.isErrorEnabled = true
            it.nameLayout.error = getString(R.string.empty_field_error)
            it.name.requestFocus()
        }
    }

    override fun showPhoneError() {
        binding?.let {
            it.phoneLayout.isErrorEnabled = true
            it.phoneLayout.error = getString(R.string.empty_field_error)
            it.phone.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so presenterProvider is set before anything there
        // asks the delegate for the presenter. Reading the lateinit field unset would throw.
        AndroidSupportInjection.inject( this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CallbackFragmentBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()
        binding?.let {
            // Typing in a field turns off its error state, which showNameError or showPhoneError
            // turned on.
            it.name.onTextChanged {
                it.nameLayout.isErrorEnabled = false
            }
            it.phone.onTextChanged {
                it.phoneLayout.isErrorEnabled = false
            }
            // The watcher applies a Russian phone-number mask to the phone field, so the text read
            // on submit includes the mask's formatting characters, not only the digits.
            val slots = PredefinedSlots.RUS_PHONE_NUMBER
            val affineFormats = true
            val mask = MaskImpl(slots, affineFormats)
            val watcher = MaskFormatWatcher(mask)
            watcher.installOn(it.phone)

            // The lambda parameter is named view, so `it` still refers to the binding. Both fields
            // are read at click time, and checking them is left to the presenter.
            it.requestCallButton.setOnClickListener {view->
                presenter.sendCallback(it.name.text.toString(), it.phone.text.toString())
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be freed while the fragment lives
        // on, and turns later presenter calls into no-ops.
        super.onDestroyView()
        binding = null
    }
}
