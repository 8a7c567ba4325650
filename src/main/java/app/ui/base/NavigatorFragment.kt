/*
 * Base for plain fragments, injected by Dagger, that set up the shared main bar. Once its view
 * exists, it shows the footer and wires the bar's four actions, which open contacts, notices, the
 * card screen and search. Navigation goes through the injected MainNavigation's inner router
 * rather than the activity router. Messages and progress work like BaseFragment's, but this class
 * is a plain Fragment rather than a Moxy one.
 */
package app.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.seldenex.SeldeNexFragment
import app.di5.SearchFragment
import app.injection.NoticeFragment
import app.mvp.BaseActivity
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity
import com.zaldanix.lapy.ui.login.LoginActivity
import com.zaldanix.lapy.ui.main.MainNavigation
import com.zaldanix.lapy.ui.views.Actionbar
import dagger.android.support.AndroidSupportInjection
import home.ContactsFragment
import javax.inject.Inject
import ru.terrakok.cicerone.Router

abstract class NavigatorFragment : Fragment(), BaseView {

    @Inject
    lateinit var preferencesHelper: PreferenceStorage

    @Inject
    lateinit var mainNavigator: MainNavigation

    private val router: Router
        get() = mainNavigator.innerRouter

    protected val actionbar: Actionbar?
        get() = (requireActivity() as? BaseActivity)?.toolbar

    /**
     * Injection precedes super.onCreate so that both lateinit fields are set before any later
     * lifecycle step reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showFooter()
        actionbar?.setupMainBar(
            {
                router.navigateTo(ContactsFragment.newInstance())
            },
            {
                router.navigateTo(NoticeFragment.createScreen())
            },
            {
                openCardScreen()
            },
            {
                router.navigateTo(SearchFragment.createScreen())
            }
        )
    }

    /**
     * Unlike BaseFragment's setFooterVisible, this requires an attached activity and a footer view
     * in its layout.
     */
    private fun showFooter() {
        requireActivity().findViewById<View>(R.id.footerbar).isVisible = true
    }

    /**
     * A stored user with a card opens the card screen in the inner router, and a user without a
     * card goes to the activation activity; with no stored user, the login activity starts.
     */
    private fun openCardScreen() {
        preferencesHelper.getUser()?.let {
            if (it.card != null) {
                router.navigateTo(SeldeNexFragment.createScreen())
            } else {
                startActivity(Intent(context, SeldeNexActivity::class.java))
            }
        } ?: kotlin.run {
            startActivity(Intent(context, LoginActivity::class.java))
        }
    }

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

    override fun showProgress() {
        activity?.findViewById<View>(R.id.mainProgress)?.let { view ->
            view.post {
                view.visibility = View.VISIBLE
            }
        }
    }

    override fun hideProgress() {
        activity?.findViewById<View>(R.id.mainProgress)?.let { view ->
            view.post {
                view.visibility = View.GONE
            }
        }
    }
}
