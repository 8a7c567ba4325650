/*
 * Shows an HTML info page in a WebView, driven by an InfoPresenter. onCreate copies the arguments
 * into the presenter. The presenter is attached in onStart and detached in onStop, and the current
 * scroll offset is saved on it just before detaching. When the presenter calls showInfo, the
 * WebView is configured, every link tap is handed back to presenter.openLink, and the saved scroll
 * is restored once loading finishes.
 */
package app.info

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.base.BaseFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.FullInfo
import com.zaldanix.lapy.models.Info
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.views.TextViewFontExt
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

open class InfoFragment : BaseFragment(), InfoView {

	// region Fields

	@Inject
	lateinit var presenter: InfoPresenter

	protected lateinit var webView: WebView
	private lateinit var whiteTitle: TextViewFontExt
	protected lateinit var titleContainer: View
	protected lateinit var backgroundImage: ImageView

	// endregion

	companion object {

		/**
		 * The fragment is built once from the bundle, so every getFragment call returns that same
		 * instance. The bundle must hold a "type" string, or onCreate throws.
		 */
		fun createScreen(bundle: Bundle): SupportAppScreen {
			val fragment = InfoFragment().also {
				it.arguments = bundle
			}
			return object : SupportAppScreen() {
				override fun getFragment(): Fragment = fragment
			}
		}
	}

	// region InfoView overrides

	override fun showInfo(info: Info) {
		webView.settings.apply {
			defaultFontSize = 14
			layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
			useWideViewPort = true
			loadWithOverviewMode = true
		}
		// A fresh client replaces any earlier one on each showInfo call.
		webView.webViewClient = object : WebViewClient() {

			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				// This reapplies the offset saved in onStop. It is null on the first display, so
				// the page then stays at the top.
				presenter.scrollY?.let { webView.scrollY = it }
				// Posting queues the hide on the view's message queue instead of running it inside
				// the callback.
				webView.post(::hideProgress)
			}

			override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
				super.onPageStarted(view, url, favicon)
				showProgress()
			}

			// Returning true stops the WebView from navigating by itself, so link handling rests
			// only with the presenter.
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				presenter.openLink(url)
				return true
			}
		}
		// These pixel sizes go to encodeHtmlPage together with the page HTML. Its result is loaded
		// with the "base64" encoding flag, so it must come back base64 encoded.
		val actionBarHeight = webView.resources.getDimensionPixelSize(R.dimen.actionBarHeight)
		val htmlPadding = webView.resources.getDimensionPixelSize(R.dimen.html_default_padding)
		val htmlFont = webView.resources.getDimensionPixelSize(R.dimen.html_default_font)
		webView.loadData(
			ShopUiUtils.encodeHtmlPage(webView.context, info.html, actionBarHeight, htmlPadding, htmlFont),
			"text/html; charset=utf-8",
			"base64"
		)
	}

	// endregion

	// region BaseFragment overrides

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Injection has to precede the presenter writes below, because touching the lateinit
		// presenter earlier throws.
		AndroidSupportInjection.inject(this)

		presenter.type = arguments?.getString("type")
			?: throw IllegalArgumentException("Не передан обязательный параметр")
		// The safe cast leaves info null when the argument is missing or is not a FullInfo, and id
		// is null when absent.
		presenter.info = arguments?.getSerializable("info") as? FullInfo
		presenter.id = arguments?.getString("id")
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val rootView = inflater.inflate(R.layout.info_web_frg, container, false)
		rootView.apply {
			webView = findViewById(R.id.webView)
			whiteTitle = findViewById(R.id.txtWhiteTitle)
			titleContainer = findViewById(R.id.titleContainer)
			backgroundImage = findViewById(R.id.backgroundImage)
		}
		return rootView
	}

	override fun onStart() {
		super.onStart()
		presenter.attachView(this)
	}

	override fun onStop() {
		super.onStop()
		presenter.apply {
			// The offset is stored before detachView, so it is on the presenter for the next
			// onPageFinished.
			scrollY = webView.scrollY
			detachView()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		actionbar?.showDefaultBackBar()
		setFooterVisible(true)
		// Any other type leaves whiteTitle at the visibility set in the layout.
		when (presenter.type) {
			"news" -> {
				whiteTitle.visibility = View.VISIBLE
				whiteTitle.setText(R.string.news)
			}
			"letters" -> {
				whiteTitle.visibility = View.VISIBLE
				whiteTitle.setText(R.string.articles)
			}
			"about" -> {
				whiteTitle.visibility = View.VISIBLE
				whiteTitle.setText(R.string.about_company)
			}
			"delivery" -> {
				whiteTitle.visibility = View.VISIBLE
				whiteTitle.setText(R.string.delivery_conditions)
			}
		}
	}

	override fun onBackPressed(): Boolean {
		// Back is consumed here by returning true, and navigation goes through the router instead.
		router?.exit()
		return true
	}

	// endregion
}
