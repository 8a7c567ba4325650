/*
 * Routes an incoming URL string in stages, and each stage returns early when it succeeds. Links to
 * the app's own store listing open the market app. URLs carrying an mp_link query parameter are
 * unpacked and offered to the injected DeepLinkNavigator. All other URLs are handled by scheme:
 * http and https open an in-app web page screen, and mailto goes to an external ACTION_VIEW
 * activity. A later stage runs only when an earlier one declines or fails.
 */
package app.ui.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.common.ErrorLogger.logException
import app.ui.common.ErrorLogger.logLine
import app.webpage.WebPageFragment
import com.zaldanix.lapy.ui.main.MainNavigation
import javax.inject.Inject

class DeepLinkHandler @Inject constructor(private val mainNavigator: MainNavigation,
                                           private val context: Context,
                                           private val transitionHandler: DeepLinkNavigator) {

    fun isMpLink(url: String): Boolean {
        val uri: Uri = Uri.parse(url)
        return uri.isHierarchical &&
                uri.getQueryParameter("mp_link") != null
    }

    fun handleUrl(url: String?) {
        if (url == null) return
        val uri: Uri = Uri.parse(url)
        // This is a plain substring match. If no activity handles the market intent, the exception
        // is logged and control falls through, so the https URL then opens in the web page screen.
        if (url.contains("https://play.google.com/store/apps/details?id=com.zaldanix.lapy")) {
            try {
                val goToMarketIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.zaldanix.lapy"))
                // NEW_TASK is needed when the injected context is not an Activity.
                goToMarketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(goToMarketIntent)
                return
            } catch (e: ActivityNotFoundException) {
                logException(e)
            }
        }
        if (isMpLink(url)) {
            uri.getQueryParameter("mp_link")?.let {
                val mpLinkUri: Uri = Uri.parse(it)
                val query: String? = mpLinkUri.getQueryParameter("type")
                val id: String? = mpLinkUri.getQueryParameter("id")
                val productName = mpLinkUri.getQueryParameter("title")
                if (query != null) {
                    logLine("Found mp_link $mpLinkUri")
                    if (transitionHandler.handleDeepLink(query, id, productName)) return
                }
            }
        }
        // A null scheme, or any scheme other than these three, does nothing.
        uri.scheme?.let {
            when (it) {
                "http", "https" -> mainNavigator.innerRouter
                        .navigateTo(WebPageFragment.createScreen(url))
                "mailto" -> {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = uri
                    context.startActivity(intent)
                }
            }
        }
    }
}
