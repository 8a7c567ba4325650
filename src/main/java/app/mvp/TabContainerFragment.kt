/*
 * Hosts one bottom tab's content in a child fragment container, chosen by the tab name passed in
 * its arguments. When the view is first created, it puts the tab's root screen into the container
 * through the inner router. While resumed, it attaches a navigator that applies router commands to
 * the child fragment manager, then refreshes MainActivity's progress, banner and location state.
 * Back presses go first to the child screen, then to the main router. createScreen builds
 * instances with the tab name argument already set.
 */
package app.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.cart.CartFragment
import app.di7.DnsHomeFragment
import app.home.HomeFragment
import app.network.BackPressHandler
import app.orders.MyOrdersRootFragment
import app.profile.ProfileFragment
import app.ui.LogoutFragment
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.R
import com.zaldanix.lapy.core.LapyApplication
import com.zaldanix.lapy.ui.main.MainActivity
import com.zaldanix.lapy.ui.main.MainNavigation
import javax.inject.Inject
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command

class TabContainerFragment : Fragment(), BackPressHandler {

    @Inject
    lateinit var mainNavigator: MainNavigation
    @Inject
    lateinit var preferencesHelper: PreferenceStorage

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated reads mainNavigator and preferencesHelper.
        // Reading either lateinit field earlier would throw.
        LapyApplication.instance.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tab_container_frg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container is filled only while it is empty. After recreation the fragment manager
        // restores the child screen itself, and replacing it here would override the restored
        // screen.
        if (childFragmentManager.findFragmentById(R.id.ftc_container) == null) {
            // A null or unrecognized tab name matches no branch and leaves the container empty.
            when (tabName) {
                "home_root" -> {
                   // active entry points replace the regular home screen
                   val entry = preferencesHelper.getEntry()
                    // A missing entry (null) or one whose active flag is false falls back to
                    // HomeFragment.
                    if(entry?.active == true) {
                        mainNavigator.innerRouter.replaceScreen(DnsHomeFragment.createScreen())
                    }
                    else
                    mainNavigator.innerRouter.replaceScreen(HomeFragment.createScreen())
                }
                "new_cart_root" -> mainNavigator.innerRouter.replaceScreen(CartFragment.newScreen())
                "profile_root" -> mainNavigator.innerRouter.replaceScreen(ProfileFragment.getScreen())
                "orders_root" -> mainNavigator.innerRouter.replaceScreen(MyOrdersRootFragment.getScreen())
                "extras_root" -> mainNavigator.innerRouter.replaceScreen(LogoutFragment.createScreen())
            }
        }
    }

    private fun createNavigator(): Navigator {
        return object : SupportAppNavigator(activity, childFragmentManager, R.id.ftc_container) {
            /**
             * Each command is applied first. Then, only if the host is a MainActivity, its
             * progress indicator and banner are hidden and location is checked.
             */
            override fun applyCommand(command: Command) {
                super.applyCommand(command)
                (requireActivity() as? MainActivity)?.run {
                    hideProgress()
                    hideBanner()
                    checkLocation()
                }

            }
        }
    }

    /**
     * Reads the same key that TabScreen writes through KEY_TAB_NAME, so both strings must stay
     * equal.
     */
    private val tabName: String?
        get() = arguments?.getString("tab_name")

    /**
     * The holder of this tab's own Cicerone, taken when the tab is first shown (it is the current one
     * then); later the current tab may be another one.
     */
    private var navigatorHolder: NavigatorHolder? = null

    override fun onResume() {
        super.onResume()
        // The first resume stores mainNavigator's current inner holder. Later resumes reuse that
        // stored holder even if another tab's holder is current by then, and each resume installs
        // a fresh navigator.
        navigatorHolder = (navigatorHolder ?: mainNavigator.innerNavigatorHolder).apply { setNavigator(createNavigator()) }
    }

    override fun onPause() {
        // Removing the navigator before super.onPause stops this tab from applying navigation
        // commands while it is not resumed.
        navigatorHolder?.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.ftc_container)
        // If the child screen handles back itself, the chain stops here; otherwise the main router
        // exits.
        if (fragment != null && fragment is BackPressHandler && fragment.onBackPressed()) return true
        mainNavigator.router.exit()
        // Back is always reported as handled, even when the main router exits.
        return true
    }

    companion object {

        private const val KEY_TAB_NAME = "tab_name"
        fun createScreen(tabName: String): SupportAppScreen {
            return TabScreen(tabName)

        }

        /**
         * The tab name is also the screen key, so two screens for the same tab share a key.
         */
        internal class TabScreen (private val tabname: String) : SupportAppScreen() {

            override fun getFragment(): Fragment {
                val fragment = TabContainerFragment()
                val arguments = Bundle()
                arguments.putString(KEY_TAB_NAME, tabname)
                fragment.setArguments(arguments)

                return fragment
            }

            override fun getScreenKey():String {
                return tabname
            }
        }
    }




}
