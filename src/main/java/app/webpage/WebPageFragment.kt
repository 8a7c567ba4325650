/*
 * Shows the presenter's URL in a WebView built in code, handing the URL from the fragment
 * arguments to the presenter in onCreate. The presenter is attached in onStart, where it picks the
 * final URL and calls loadUrl. onStop detaches it, saves the scroll offset and blanks the page
 * with JavaScript off. The WebView client shows progress when each load starts, hides it when the
 * load finishes and then reapplies the saved offset.
 */
package app.webpage

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.ui.base.BaseFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class WebPageFragment : BaseFragment(), WebPageView {

    @Inject
    lateinit var presenter: WebPagePresenter

    private lateinit var webView: WebView

    /**
     * Always consumes the back press; the exit happens only when a router is present.
     */
    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidSupportInjection.inject(this)
        // Must come after injection, since presenter is set by it; a missing argument fails at
        // creation instead of at load time.
        presenter.url = arguments?.getString(KEY_URL) ?: throw IllegalArgumentException("Required parameter url not passed")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(requireContext()).apply {
            settings.loadWithOverviewMode = true
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    hideProgress()
                    // Runs after every finished load, including links followed inside the page, so
                    // the saved offset is applied again each time.
                    presenter.scrollPosition?.toInt()?.let { webView.scrollY = it }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    showProgress()
                }
            }
        }
        return webView
    }

    override fun onStart() {
        super.onStart()
        webView.settings.javaScriptEnabled = true
        presenter.attach(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detach()

        presenter.scrollPosition = webView.scrollY

        // Unloads the page while the screen is hidden; the next onStart reloads it through the
        // presenter.
        webView.loadUrl("about:blank")
        webView.settings.javaScriptEnabled = false
    }

    companion object {

        fun createScreen(url: String): SupportAppScreen {
            return object : SupportAppScreen() {
                override fun getFragment(): Fragment {
                    return WebPageFragment().apply {
                        arguments = Bundle().apply {
                            putString(KEY_URL, url)
                        }
                    }
                }
            }
        }

        private const val KEY_URL = "url"
    }
}
