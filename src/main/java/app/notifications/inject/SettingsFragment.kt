/*
 * Notification settings screen. It inflates its binding, attaches itself to the injected presenter
 * once the view exists, and sets the three switches when the presenter calls showSettings. Any
 * switch click sends the current state of all three switches, not only the one that was toggled.
 */
package app.notifications.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.NotificationSettingsBinding
import app.ui.base.BaseFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SettingsFragment : BaseFragment(), SettingsView {

    /**
     * Set in onCreateView; showSettings checks it for null.
     */
    private var binding: NotificationSettingsBinding? = null

    @Inject
    lateinit var presenter: SettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        NotificationSettingsBinding.inflate(inflater, container, false)
            .apply { binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
    }

    override fun showSettings(news: Boolean, orders: Boolean, feedback: Boolean) {
        // Returns early when there is no binding yet, such as before onCreateView.
        with(binding ?: return) {
            // Reads the switches when it is called, not when it is built, so a click sends the
            // states after the toggle.
            val function = {
                presenter.saveSettings(
                    switchNews.isChecked(),
                    switchOrders.isChecked(),
                    switchFeedback.isChecked()
                )
            }
            // Setting isChecked does not fire click listeners, so restoring these states never
            // triggers a save.
            switchNews.isChecked = news
            switchOrders.isChecked = orders
            switchFeedback.isChecked = feedback

            switchNews.setOnClickListener { v: View? -> onPushNewsClick(function, v) }
            switchOrders.setOnClickListener { v: View? -> onPushOrderClick(function, v) }
            switchFeedback.setOnClickListener { v: View? -> onFeedbackClick(function, v) }
        }

    }

    private fun onPushNewsClick(onClickListener: () -> Unit, view: View?) {
        onClickListener()
    }

    private fun onPushOrderClick(onClickListener: () -> Unit, view: View?) {
        onClickListener()
    }

    private fun onFeedbackClick(onClickListener: () -> Unit, view: View?) {
        onClickListener()
    }

    /**
     * Returns true for every back press.
     */
    override fun onBackPressed(): Boolean = true

    companion object {

        fun create(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
