/*
 * Hosts the search field and forwards every text edit to the injected SearchPresenter and to the
 * optional onQueryValueChanged callback. The presenter is injected in init and receives this view
 * in onAttachedToWindow. It is destroyed in onDetachedFromWindow. The text watcher is registered
 * only while the view is attached. The presenter can call back into resetView and setLoading to
 * clear the query or toggle the close icon.
 */
package com.zaldanix.lapy.ui.search.search_ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.databinding.SearchViewBinding
import app.search.SearchPresenter
import app.search.SearchView2
import com.zaldanix.lapy.core.LapyApplication
import javax.inject.Inject

class SearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), SearchView2 {

	@Inject lateinit var presenter: SearchPresenter
	override var onStartSearch: ((String) -> Unit)? = null
	override var onClear: (() -> Unit)? = null
	var onQueryValueChanged: ((String, Int) -> Unit)? = null

	private val textWatcher: TextWatcher = object : TextWatcher {
		override fun afterTextChanged(editable: Editable?) {
			// For each edit, the full text goes to the presenter first and then to
			// onQueryValueChanged with its length, so typing "cat" ends with ("cat", 3). A null
			// editable skips both calls.
			editable?.toString()?.let { query ->
				presenter.onQueryChanged(query)
			}
			editable?.toString()?.let { query ->
				onQueryValueChanged?.invoke(query, query.length)
			}
		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
		override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
	}

	private var binding: SearchViewBinding? = null
	val search: EditText? get() = binding?.searchEdit
	val watcher: TextWatcher get() = textWatcher

	init {
		// Injection runs in init so presenter is set before onAttachedToWindow uses it. A lateinit
		// read before injection throws.
		LapyApplication.getInstance().appComponent.inject(this)
		binding = SearchViewBinding.inflate(LayoutInflater.from(context), this, true)
		binding?.run {
			closeImage.setOnClickListener { presenter.resetSearch() }
		}
	}

	override fun resetView() {
		// While the watcher is attached, clearing the text fires afterTextChanged, so the
		// presenter gets "" and onQueryValueChanged gets ("", 0) before onClear runs.
		binding?.searchEdit?.text?.clear()
		onClear?.invoke()
	}

	override fun setLoading(isLoading: Boolean) {
		// The close image is shown only while loading and is removed from layout otherwise.
		binding?.closeImage?.visibility = if (isLoading) View.VISIBLE else View.GONE
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		binding?.searchEdit?.addTextChangedListener(textWatcher)
		presenter.attachView(this)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		binding?.searchEdit?.removeTextChangedListener(textWatcher)
		presenter.onDestroy()
	}

}
