/*
 * Shows a list of items and a logout confirmation dialog, driven by an injected LogoutPresenter.
 * The fragment attaches itself to the presenter once its view exists. The presenter then sends the
 * items and asks for the dialog, and onStop is passed on to the presenter.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.NavigatorFragment
import com.zaldanix.lapy.R
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class LogoutFragment : NavigatorFragment(), LogoutView {

    /**
     * Must be set before onViewCreated, where attachView first reads it.
     */
    @Inject
    lateinit var presenter: LogoutPresenter

    private lateinit var rv: RecyclerView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.extras_frg, container, false).apply {
            rv = findViewById(R.id.rv)
            rv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching after inflation means rv is already set when the presenter calls showItems.
        presenter.attachView(this)
    }

    override fun showItems(items: List<ExtrasItem>) = rv.setAdapter(ExtrasAdapter(items))

    override fun showLogoutDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
            setTitle(R.string.exit)
            setMessage(R.string.logout_quest)
            // Only the quit button calls logout; cancel just closes the dialog.
            setPositiveButton(R.string.quit) { _, _ ->
                presenter.logout()
            }
            setNegativeButton(R.string.cancel) { _, _ ->
            }
        }.create().show()

    }

    companion object {
        fun createScreen(): SupportAppScreen = LogoutScreen()
    }

    class LogoutScreen : SupportAppScreen() {
        override fun getFragment() = LogoutFragment()
    }
}
