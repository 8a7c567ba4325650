/*
 * A five-tab footer bar that highlights the selected tab, asks MainNavigation to switch screens,
 * and shows badges for the cart and for active orders. The init block injects dependencies and
 * inflates FooterBarBinding. It then wires tab clicks, registers the cart-change callback, and
 * sets both badges. Highlighting runs both from clicks and from the navigator's tab listener. The
 * active-orders indicator refreshes from Otto bus events, and the bar is registered on the bus
 * only while attached to a window.
 */
package com.zaldanix.lapy.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zaldanix.lapy.R
import com.zaldanix.lapy.bus.events.ActiveOrdersEvents
import com.zaldanix.lapy.core.LapyApplication
import com.zaldanix.lapy.tools.RemoteConfigFlags
import com.zaldanix.lapy.ui.main.MainNavigation
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.ui.common.CartTool
import app.ui.common.PreferenceStorage
import app.ui.common.TextExtensions.inflater
import app.databinding.FooterBarBinding
import javax.inject.Inject

class NavBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @Inject lateinit var preferencesHelper: PreferenceStorage
    @Inject lateinit var cartTool: CartTool
    @Inject lateinit var bus: Bus
    @Inject lateinit var mainNavigator: MainNavigation
    @Inject lateinit var remoteConfigTool: RemoteConfigFlags

    private val binding: FooterBarBinding
    /**
     * The index in this list is the tab position, so the add order in init must match the
     * constants in the companion object.
     */
    var items = mutableListOf<ViewGroup>()

    /**
     * Assumes each tab has a ViewGroup holding the icon at child 0 and the label at child 1, and
     * the casts throw if the layout differs.
     */
    private fun updateFooterItem(container: ViewGroup, active: Boolean) {
        val icon = (container.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView
        val label = container.getChildAt(1) as TextView
        icon.setColorFilter(ContextCompat.getColor(context, if (active) R.color.colorAccent else R.color.footerbar_not_selected))
        label.setTextColor(ContextCompat.getColor(context, if (!active) R.color.footerbar_not_selected else R.color.colorAccent))
    }

    /**
     * Clears every tab before marking one, so at most one stays highlighted; a position outside
     * 0..4 throws IndexOutOfBoundsException.
     */
    private fun setActiveFooterItem(position: Int) {
        for (item in items)
            updateFooterItem(item, false)
        updateFooterItem(items[position], true)
    }

    private fun setNewIndicatorVisible(visible: Boolean) {
        binding.newIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Ignores the event's contents and re-reads the stored flag.
     */
    @Subscribe fun activeOrdersCountChanged(event: ActiveOrdersEvents) {
        setNewIndicatorVisible(preferencesHelper.hasActiveOrders())
    }

    init {
        // Must run first, because the lateinit fields are used below and reading one before
        // injection throws.
        LapyApplication.getInstance().appComponent.inject(this)

        // Passing true attaches the inflated views directly to this LinearLayout.
        binding = FooterBarBinding.inflate(context.inflater(), this, true)
        items.apply {
            add(binding.home)
            add(binding.profile)
            add(binding.orders)
            add(binding.cart)
            add(binding.extras)
        }

        binding.home.setOnClickListener { navigateToHome() }
        binding.profile.setOnClickListener { navigateToProfile() }
        binding.orders.setOnClickListener { navigateToOrders() }
        binding.cart.setOnClickListener { navigateToCart() }
        binding.extras.setOnClickListener { navigateToExtras() }
        
        // Registers the callback, then calls once so the badge is correct before any cart change.
        cartTool.setOnCartChanged { updateCartIndicator() }
        updateCartIndicator()

        setNewIndicatorVisible(preferencesHelper!!.hasActiveOrders())

        // The navigator's position indexes into items, so it must use the same 0..4 numbering.
        mainNavigator.setTabListener { setActiveFooterItem(it) }
    }

    fun navigateToHome() {
        setActiveFooterItem(HOME_POSITION)
        mainNavigator.showHome()
    }

    fun navigateToProfile() {
        setActiveFooterItem(PROFILE_POSITION)
        mainNavigator.showProfile()
    }

    fun navigateToOrders() {
        setActiveFooterItem(ORDERS_POSITION)
        mainNavigator.showOrders()
    }

    fun navigateToCart() {
        setActiveFooterItem(CART_POSITION)
        mainNavigator.showCart()
    }

    fun navigateToExtras() {
        setActiveFooterItem(EXTRAS_POSITION)
        mainNavigator.showExtras()
    }

    /**
     * Pairs with onDetachedFromWindow so the bus stops delivering events to a view that is off
     * screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bus.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bus.unregister(this)
    }

    /**
     * The count animates only when the shown text changes: going from 2 to 3 animates, while a
     * repeat 3 does not. Zero clears the text, so the next nonzero count always animates.
     */
    fun updateCartIndicator() {
        val txtCartCount = binding.txtCartCount
        val count = cartTool.getItemCount()
        txtCartCount.visibility = if (count == 0) View.GONE else View.VISIBLE
        if (count == 0) {
            txtCartCount.text = ""
        } else if (txtCartCount.text != count.toString()) {
            txtCartCount.text = count.toString()
            with(AnimationUtils.loadAnimation(txtCartCount.context, R.anim.cart_count_anim)) {
                txtCartCount.startAnimation(this)
            }
        }

        val txtCartSum =  binding.txtCartSum
        // Resets the label on every call, so a price from an earlier call does not stay after the
        // total drops to zero or the flag turns off.
        txtCartSum.setText(R.string.cart)
        val totalCartPrice = cartTool.getTotalPrice()
        totalCartPrice?.also {
            if (it > 0.0 && remoteConfigTool.isCartPriceShown)
                txtCartSum.setPrice(it)
        }
    }

    /**
     * Each value is an index into items.
     */
    companion object {
        private const val HOME_POSITION = 0
        private const val PROFILE_POSITION = 1
        private const val ORDERS_POSITION = 2
        private const val CART_POSITION = 3
        private const val EXTRAS_POSITION = 4
    }
}
