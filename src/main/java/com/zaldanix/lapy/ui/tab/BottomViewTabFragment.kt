/*
 * Base class for a bottom-navigation tab. It hosts a nested NavHostFragment and builds that host's
 * graph with the start destination the subclass chooses. It then wraps the tab's NavController in
 * a TabNavigator, which is attached to the shared Router while the tab is started and removed when
 * it stops. The fragment lifecycle calls onViewStateRestored before onStart, so navigator is
 * always set before onStart reads it. Subclasses get onNavigationReady once setup is done and
 * onStartTab on every start.
 */
package com.zaldanix.lapy.ui.tab

import analytics.FireBaseReport
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lansatec.ui.navigation.bottom.FLBottomNavigationView
import com.zaldanix.lapy.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.TabFragmentBinding
import javax.inject.Inject
import logging.Logger
import navigator.TabNavigator
import router.Router

@AndroidEntryPoint
abstract class BottomViewTabFragment(
    @IdRes private val start: Int,
) : Fragment(R.layout.fragment_bottom_view_tab) {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var fireBaseReport: FireBaseReport

    protected lateinit var navigator: TabNavigator

    // The bottom bar lives in the layout of the fragment that owns this tab's NavHostFragment.
    protected val bottomNavigationView: FLBottomNavigationView?
        get() {
            // Returns null when this fragment is not inside a NavHostFragment or when the
            // grandparent fragment has no view yet.
            val parent = parentFragment
            return if (parent is NavHostFragment) {
                parent.parentFragment?.view?.let { TabFragmentBinding.bind(it).bottomNavView }
            } else {
                null
            }
        }

    override fun onStart() {
        super.onStart()
        router.setNavigator(navigator)
        onStartTab()
    }

    override fun onStop() {
        super.onStop()
        router.removeNavigator(navigator)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val tabHost = childFragmentManager.findFragmentById(R.id.tab_nav_host) as NavHostFragment
        val tabNavController = tabHost.navController
        // An empty back stack means no graph has been set yet, so the graph is built and the first
        // screen reported only once; a controller that already has a graph keeps its stack.
        if (tabNavController.currentBackStack.value.isEmpty()) {
            val tabGraph = tabNavController.navInflater.inflate(R.navigation.in_tab_navigation)
            tabGraph.setStartDestination(start)
            tabNavController.setGraph(tabGraph, null)
            fireBaseReport.logCurrentScreen(
                FireBaseReport.ReportSource.TAB,
                tabNavController.currentDestination?.id.toString(),
                tabNavController.currentDestination?.id
            )
        }
        // A new navigator is built on every restore. The cast requires the nav controller's
        // context to be MainActivity.
        navigator = TabNavigator(
            (tabNavController.context as MainActivity).getNavigator(),
            tabNavController,
            logger,
            fireBaseReport
        )
        onNavigationReady(tabNavController)
    }

    abstract fun onNavigationReady(navController: NavController)

    abstract fun onStartTab()
}
