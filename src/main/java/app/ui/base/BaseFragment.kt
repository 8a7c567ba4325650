/*
 * Base for Moxy fragments hosted by a BaseActivity. It reaches the host's toolbar and router,
 * shows messages as long toasts, toggles the activity's footer and its shared progress view, and
 * hides that progress when its view is destroyed. Every activity lookup is null-guarded, so while
 * detached these members return null or do nothing.
 */
package app.ui.base

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.mvp.BaseActivity
import app.network.BackPressHandler
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.views.Actionbar
import moxy.MvpAppCompatFragment
import ru.terrakok.cicerone.Router

abstract class BaseFragment : MvpAppCompatFragment(),
    BaseView, BackPressHandler {

    /**
     * Null when the host is not a BaseActivity or the fragment is detached; the router getter
     * below behaves the same way.
     */
    val actionbar: Actionbar?
        get() = (activity as? BaseActivity)?.toolbar

    val router: Router?
        get() = (activity as? BaseActivity)?.router

    override fun showMessageRes(messageRes: Int) {
        activity?.let {
            Toast.makeText(it, messageRes, Toast.LENGTH_LONG).show()
        }
    }

    override fun showMessage(message: String) {
        activity?.let {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    fun setFooterVisible(visible: Boolean) {
        activity?.findViewById<View>(R.id.footerbar)?.let {
            it.isVisible = visible
        }
    }

    /**
     * Hides the shared spinner so that it does not outlive this screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideProgress()
    }

    override fun showProgress() {
        // Showing is posted to the view's queue and applies on a later UI pass. Hiding, below,
        // applies at once and is also posted so that it follows any pending show.
        activity?.findViewById<View>(R.id.mainProgress)?.let { view ->
            view.post {
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun hideProgress() {
        activity?.findViewById<View>(R.id.mainProgress)?.let { view ->
            view.visibility = View.GONE
            view.post {
                view.visibility = View.GONE
            }
        }
    }
}
