/*
 * Shows a list of settings items and two dialogs: one chooses whether to use a proxy, the other
 * edits the base URL. Dagger supplies a provider, the Moxy delegate calls it to get the presenter,
 * and user choices go back as presenter calls.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.extras.extras.BaseUrlSelectionContract
import dagger.android.support.AndroidSupportInjection
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen
import javax.inject.Inject
import javax.inject.Provider

class BaseUrlFragment : BaseFragment(), MenuView {

    class ExtrasScreen : SupportAppScreen() {
        override fun getFragment() = BaseUrlFragment()
    }

    @Inject
    lateinit var presenterProvider: Provider<BaseUrlSelectionContract.Presenter>
    /**
     * Built through presenterProvider, so injection must finish before this delegate is first
     * read, or the unset lateinit throws.
     */
    private val presenter: BaseUrlSelectionContract.Presenter by moxyPresenter {
        presenterProvider.get()
    }

    private lateinit var rv: RecyclerView

    // Back press is always consumed here
    override fun onBackPressed(): Boolean {
        presenter.exitApp()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so presenterProvider is set before the presenter delegate can
        // be read.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.extras_frg, container, false).apply {
            findViewById<TextView>(R.id.title).setText("Выбор среды")
            // Set only here, so calling showItems before the view exists would throw on the unset
            // lateinit.
            rv = findViewById(R.id.rv)
            rv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()
    }

    /**
     * Each call replaces the adapter with a new one holding the full list.
     */
    override fun showItems(items: List<ExtrasItem>) = rv.setAdapter(ExtrasAdapter(items))

    override fun showProxyChoice(checkedItem: Int) {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
            setTitle(R.string.choose)
            // The choice applies on tap: index 0 enables the proxy and 1 disables it. checkedItem
            // preselects a row, and OK only closes the dialog.
            setSingleChoiceItems(arrayOf("Через прокси", "Без прокси"), checkedItem) { _, which ->
                when (which) {
                    0 -> presenter.enableProxy()
                    1 -> presenter.disableProxy()
                }
            }
            setPositiveButton("OK") { _, _ ->

            }
        }.create().show()
    }

    override fun showBaseUrlDialog(url: String) {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
            val editText = EditText(requireContext()).apply {
                setText(url)
                // Puts the cursor after the last character, for example at 20 for a 20-character
                // URL.
                setSelection(url.length)
            }
            setTitle("Введите base url")
            setView(editText)
            // Only OK sends the text to setBaseUrl, unchanged; closing the dialog any other way
            // sends nothing.
            setPositiveButton("OK") { _, _ ->
                presenter.setBaseUrl(editText.text.toString())
            }
        }.create().show()
    }

    companion object {
        fun createScreen(): SupportAppScreen = ExtrasScreen()
    }
}
