/*
 * Base for screens hosted in a BaseActivity: it finds the activity's shared views (progress bars,
 * footer navbar, toolbar) by id and drives them from the fragment lifecycle. The application
 * component injects bus and analyticsHelper in onCreate. Bus registration runs from onResume to
 * onPause, so events reach the fragment only while it is resumed. The footer is shown on view
 * creation and on resume, and the default back bar is applied unless a subclass sets
 * isActionbarEnabled to false. Both progress indicators are hidden again in onDestroyView.
 */
package app.mvp

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.network.BackPressHandler
import app.ui.common.AnalyticsManager
import com.zaldanix.lapy.R
import com.zaldanix.lapy.core.LapyApplication
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.views.Actionbar
import com.zaldanix.lapy.ui.views.NavBar
import com.zaldanix.lapy.ui.views.TextViewFontExt
import com.squareup.otto.Bus
import javax.inject.Inject
import ru.terrakok.cicerone.Router

abstract class BaseFragment : Fragment(), BaseView,
    BackPressHandler {
    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var analyticsHelper: AnalyticsManager

    /** Get base activity */
    protected val baseActivity: BaseActivity
        get() = activity as BaseActivity

    /**
     * Router of the container this screen is shown in: the hosting activity's router, unless a
     * screen with its own container overrides it.
     */
    open fun getRouter6(): Router = baseActivity.router

    /**
     * Resolved through getRouter6 on each access, so a subclass override applies everywhere router
     * is read.
     */
    val router: Router
        get() = getRouter6()

    /** Get actionbar */
    protected val actionbar: Actionbar
        /** Get actionbar */
        get() = baseActivity.toolbar

    /** Is actionbar enabled?  */
    protected open val isActionbarEnabled: Boolean
        /** Is actionbar enabled?  */
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit fields; reading bus or analyticsHelper before this point throws
        // UninitializedPropertyAccessException.
        LapyApplication.instance.appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideLockProgress()
        hideProgress()
    }

    override fun onPause() {
        super.onPause()

        bus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        setFooterVisible(true)
        bus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFooterVisible(true)
        if (isActionbarEnabled) {
            actionbar.showDefaultBackBar()
        }
    }

    override fun showProgress() {
        val progressView = baseActivity.findViewById<View>(R.id.mainProgress)
        // findViewById returns null when the activity layout lacks the id, and the null check then
        // skips it. The show is posted to the view's queue and runs later, while the hide methods
        // set visibility at once.
        progressView?.post { progressView.visibility = View.VISIBLE }
    }

    /**
     * Show lock progress bar.
     */
    open fun showLockProgress() {
        val progressView = baseActivity.findViewById<View>(R.id.lockProgress)
        progressView?.post { progressView.visibility = View.VISIBLE }
    }

    /**
     * Hide normal progress bar.
     */
    override fun hideProgress() {
        val progressView = baseActivity.findViewById<View>(R.id.mainProgress)
        progressView?.visibility = View.GONE
    }

    /**
     * Hide lock progress bar.
     */
    open fun hideLockProgress() {
        val progressView = baseActivity.findViewById<View>(R.id.lockProgress)
        progressView?.visibility = View.GONE
    }

    override fun showToast(error: String) {
        Toast.makeText(baseActivity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Resource-id overload that showErrorMessage delegates to.
     */
    fun showToast(messageRes: Int) {
        Toast.makeText(baseActivity, messageRes, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorMessage(stringId: Int) = showToast(stringId)

    /**
     * In this base, checkLocation only hides the soft keyboard.
     */
    override fun checkLocation() {
        ShopUiUtils.hideKeyboard(baseActivity)
    }

    override fun closeApp() {
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity.
        requireActivity().finishAffinity()
    }

    protected fun setFooterVisible(state: Boolean) {
        val footerView = baseActivity.findViewById<View>(R.id.footerbar)
        footerView?.visibility = if (state) View.VISIBLE else View.GONE
    }

    fun resetFooter() {
        // Uses the same footerbar id as setFooterVisible, read as a NavBar so its cart indicator
        // can be refreshed.
        val navbar = baseActivity.findViewById<NavBar>(R.id.footerbar)
        navbar?.updateCartIndicator()
    }

    protected fun findTitleView(view: View): TextViewFontExt? {
        // Returns null when the given view has no txtWhiteTitle child.
        return view.findViewById(R.id.txtWhiteTitle)
    }
}
