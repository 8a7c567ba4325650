/*
 * Tab navigation built on Cicerone: one outer router swaps the five tab containers, and each tab
 * keeps its own inner Cicerone, looked up by the tab's screen in a map. initialize() must run
 * before any other call, because every route and Cicerone is lateinit. Every switch goes through
 * navigateTo, which updates currentRoute first. innerRouter and innerNavigatorHolder then resolve
 * against that tab, so tab-specific screens are pushed only after the switch.
 */
package com.zaldanix.lapy.ui.main

import android.os.Bundle
import app.cart.CartFragment
import app.di7.DnsHomeFragment
import app.home.HomeFragment
import app.injection.base.OrderDetailsFragment
import app.mvp.TabContainerFragment
import app.orders.MyOrdersRootFragment
import app.profile.ProfileFragment
import app.ui.LogoutFragment
import app.ui.common.PreferenceStorage
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MainNavigation @Inject constructor(
    private val preferencesHelper: PreferenceStorage
) {

    /**
     * Declaration order matches the indexes navigateTo reports to the listener, 0 for Home through
     * 4 for Extras.
     */
    enum class Tab {
        Home,
        Profile,
        Orders,
        Cart,
        Extras
    }

    private var tabListener: ((Int) -> Unit)? = null
    private lateinit var cicerone: Cicerone<Router>

    private lateinit var homeRoute: SupportAppScreen
    private lateinit var profileRoute: SupportAppScreen
    private lateinit var ordersRoute: SupportAppScreen
    private lateinit var cartRoute: SupportAppScreen
    private lateinit var extrasRoute: SupportAppScreen

    /**
     * Keys are the same five route objects, so any currentRoute set through navigateTo has an
     * entry.
     */
    private lateinit var innerCicerones: Map<SupportAppScreen, Cicerone<Router>>
    private lateinit var currentRoute: SupportAppScreen

    val navigatorHolder: NavigatorHolder
        get() = cicerone.navigatorHolder

    val router: Router
        get() = cicerone.router

    fun initialize() {
        cicerone = Cicerone.create()

        homeRoute = TabContainerFragment.createScreen("home_root")
        profileRoute = TabContainerFragment.createScreen("profile_root")
        ordersRoute = TabContainerFragment.createScreen("orders_root")
        cartRoute = TabContainerFragment.createScreen("new_cart_root")
        extrasRoute = TabContainerFragment.createScreen("extras_root")

        innerCicerones = mapOf(
            homeRoute to Cicerone.create(),
            profileRoute to Cicerone.create(),
            ordersRoute to Cicerone.create(),
            cartRoute to Cicerone.create(),
            extrasRoute to Cicerone.create()
        )

        // Home is the starting tab even before any screen is shown.
        currentRoute = homeRoute
    }

    fun selectExtras() {
        navigateTo(extrasRoute)
    }

    fun selectHome() {
        navigateTo(homeRoute)
    }

    fun selectOrders() {
        navigateTo(ordersRoute)
    }

    fun selectProfile() {
        navigateTo(profileRoute)
    }

    /**
     * Resets the root of four tabs in turn, so the last one shown, Extras, ends up as the current
     * tab.
     */
    fun start() {
        showHome()
        showProfile()
        showOrders()
        showExtras()
    }

    /**
     * Switches to Home and builds a two-screen stack, so going back from the details returns to
     * the home screen.
     */
    fun openOrderDetail(orderId: String) {
        navigateTo(homeRoute)
        innerRouter.newRootChain(
            HomeFragment.createScreen(),
            OrderDetailsFragment.newScreen(Bundle().apply {
                putString("id", orderId)
            })
        )
    }

    fun openOrderFromHistory(orderId: String) {
        navigateTo(ordersRoute)
        innerRouter.newRootChain(
            MyOrdersRootFragment.getScreen(),
            OrderDetailsFragment.newScreen(Bundle().apply {
                putString("id", orderId)
            })
        )
    }

    /**
     * Replaces the outer screen with the same tab again, which also notifies the listener once
     * more.
     */
    fun reopenCurrentTab() {
        navigateTo(currentRoute)
    }

    /**
     * Passing null clears the listener, and later tab switches then report nothing.
     */
    fun setTabListener(listener: ((Int) -> Unit)?) {
        tabListener = listener
    }

    fun getCurrentTab(): Tab {
        return when (currentRoute) {
            homeRoute -> Tab.Home
            profileRoute -> Tab.Profile
            ordersRoute -> Tab.Orders
            cartRoute -> Tab.Cart
            extrasRoute -> Tab.Extras
            else -> Tab.Home
        }
    }

    val innerNavigatorHolder: NavigatorHolder
        get() = innerCicerones[currentRoute]!!.navigatorHolder

    val innerRouter: Router
        get() = innerCicerones[currentRoute]!!.router

    fun showCart() {
        navigateTo(cartRoute)
        innerRouter.newRootScreen(CartFragment.newScreen())
    }

    fun showExtras() {
        navigateTo(extrasRoute)
        innerRouter.newRootScreen(LogoutFragment.createScreen())
    }

    fun showHome() {
        navigateTo(homeRoute)
        // DnsHomeFragment is used only when the stored entry exists and its active flag is true. A
        // null entry or a false or null flag gives HomeFragment.
        innerRouter.newRootScreen(if (preferencesHelper.getEntry()?.active == true) DnsHomeFragment.createScreen() else HomeFragment.createScreen())
    }

    fun showOrders() {
        navigateTo(ordersRoute)
        innerRouter.newRootScreen(MyOrdersRootFragment.getScreen())
    }

    fun showProfile() {
        navigateTo(profileRoute)
        innerRouter.newRootScreen(ProfileFragment.getScreen())
    }

    private fun navigateTo(screen: SupportAppScreen) {
        // Set before replaceScreen so innerRouter already points at the new tab when callers use
        // it next.
        currentRoute = screen
        router.replaceScreen(screen)
        // Report the index of the selected tab to the listener
        when (screen) {
            homeRoute -> tabListener?.invoke(0)
            profileRoute -> tabListener?.invoke(1)
            ordersRoute -> tabListener?.invoke(2)
            cartRoute -> tabListener?.invoke(3)
            extrasRoute -> tabListener?.invoke(4)
        }
    }
}
