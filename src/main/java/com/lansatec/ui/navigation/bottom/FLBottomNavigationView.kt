/*
 * Bottom navigation bar of six fixed tab views, one per Tab value, that turns taps into listener
 * callbacks and lets callers set badges and the highlighted tab. A tap on the highlighted tab goes
 * to tabPopUpClickListener, and a tap on any other tab goes to tabClickListener. Within this
 * class, highlight changes only in setTabHighlight, so a tap alone never moves it.
 */
package com.lansatec.ui.navigation.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lansatec.ui.navigation.bottom.NavigationTabs.Tab
import databinding.NavigationViewBinding

class FLBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding = NavigationViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val tabViews = mutableMapOf<Tab, FLBottomNavigationTabView>()

    var tabClickListener: TabClickListener? = null
    var tabPopUpClickListener: TabPopUpClickListener? = null

    init {
        tabViews.putAll(
            mapOf(
                Tab.HOME to binding.tabHome,
                Tab.CATALOG to binding.tabCatalog,
                Tab.PET_SERVICES to binding.tabPetServices,
                Tab.CART to binding.tabCart,
                Tab.HELP to binding.tabHelp,
                Tab.PROFILE to binding.tabProfile,
            )
        )
        tabViews.forEach { (tab, tabView) ->
            tabView.setOnClickListener {
                // Both listeners are read at tap time, so they can be set or replaced after
                // construction; with a null listener the tap is dropped.
                if (tabView.highlighted) {
                    tabPopUpClickListener?.onTabPopUpClick(tab)
                } else {
                    tabClickListener?.onTabClick(tab)
                }
            }
        }
    }

    /**
     * Resolves the tab through the binding rather than tabViews, so the exhaustive when always
     * yields a view for every tab.
     */
    fun getTabBadge(tab: Tab) =
        when (tab) {
            Tab.HOME -> binding.tabHome
            Tab.CATALOG -> binding.tabCatalog
            Tab.PET_SERVICES -> binding.tabPetServices
            Tab.CART -> binding.tabCart
            Tab.HELP -> binding.tabHelp
            Tab.PROFILE -> binding.tabProfile
        }.badge

    fun getTabMiniBadge(tab: Tab) =
        when (tab) {
            Tab.HOME -> binding.tabHome
            Tab.CATALOG -> binding.tabCatalog
            Tab.PET_SERVICES -> binding.tabPetServices
            Tab.CART -> binding.tabCart
            Tab.HELP -> binding.tabHelp
            Tab.PROFILE -> binding.tabProfile
        }.miniBadge

    /**
     * Does not change the highlight; it only forwards the tab to tabClickListener, as a tap on a
     * non-highlighted tab would, and does nothing when no listener is set.
     */
    fun setSelectedTab(tab: Tab) {
        tabClickListener?.onTabClick(tab)
    }

    /**
     * Highlights exactly one tab and clears all the others: setTabHighlight(CART) leaves only the
     * cart tab with a disabled title and icon.
     */
    fun setTabHighlight(tab: Tab) {
        tabViews[tab]?.highlighted = true

        tabViews.filterKeys { key ->
            key != tab
        }.forEach { (_, view) ->
            view.highlighted = false
        }
    }

    fun setBadgeText(tab: Tab, text: String?) {
        val badge = getTabBadge(tab)
        // Null or empty text hides the badge, and any other string, such as "3", shows it.
        badge.isVisible = text.isNullOrEmpty().not()
        badge.text = text
    }

    fun setMiniBadgeVisible(tab: Tab, visible: Boolean) {
        getTabMiniBadge(tab).isVisible = visible
    }

    interface TabClickListener {
        fun onTabClick(tab: Tab)
    }

    interface TabPopUpClickListener {
        fun onTabPopUpClick(tab: Tab)
    }
}
