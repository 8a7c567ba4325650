/*
 * Shows a searchable brand list with dividers, backed by a presenter injected through Dagger and
 * kept by moxy. presenterProvider is filled in onCreate, and the moxy delegate builds the
 * presenter from it. Each edit of the search field sends the whole current text to
 * presenter.search. The presenter answers through showBrands, which puts a fresh adapter on the
 * RecyclerView.
 */
package app.ui.brands

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.brands.brands.BrandsContract.Presenter
import com.zaldanix.lapy.ui.views.TextViewFontExt
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.base.BaseFragment

class BrandsFragment : BaseFragment(), BrandsView {

    /**
     * Built by calling presenterProvider.get(), so it can only be created after injection has
     * filled that lateinit field.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    companion object {
        fun createScreen(): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment(): BrandsFragment {
                return BrandsFragment()
            }
        }
    }

    /**
     * Assigned in onCreateView and used by showBrands to show each new result.
     */
    private lateinit var rv: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that presenterProvider is already set if the
        // superclass asks the moxy delegate for the presenter. Otherwise get() would hit an
        // uninitialised lateinit field.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.brands_frg, container, false)
        rv = v.findViewById(R.id.rv)
        v.findViewById<TextViewFontExt>(R.id.title).text = getString(R.string.brands)
        rv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        val clearView = v.findViewById<View>(R.id.clear)
        val edtSearch = v.findViewById<EditText>(R.id.edtSearch).apply {
            addTextChangedListener(
                SearchWatcher(clearView, this@BrandsFragment)
            )
        }
        // Clearing the text fires SearchWatcher, which sends the empty text to search and hides
        // this button again.
        clearView.setOnClickListener { edtSearch.text.clear() }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()
        setFooterVisible(false)
    }

    /**
     * Always reports the press as handled and leaves the navigation to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.goBack()
        return true
    }

    @Inject
    lateinit var presenterProvider: Provider<Presenter>


    override fun showBrands(brands: List<BrandItem>) {
        // Each result replaces the whole adapter instead of updating the old one.
        rv.adapter = BrandsAdapter(brands = brands)
    }

    private class SearchWatcher(
        private val clearView: View,
        private val searchCriteriaListener: BrandsFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Every change sends the full text, including the empty text after clearing, and
            // nothing is debounced.
            s?.let { s.toString()?.let { searchCriteriaListener.presenter.search(it) } }
            // The clear button is visible for any non-empty text and gone when the field is empty.
            clearView.visibility = if (s?.isEmpty() == true) View.GONE else View.VISIBLE
        }

        override fun afterTextChanged(p0: Editable?) {}
    }
}
