/*
 * Swaps the toolbar layout shown inside this container. Each setup method first removes all
 * children and then inflates a fresh binding, so only the most recent call's layout and click
 * listeners remain. Back icons call onBackPressed on the hosting BaseActivity. The main bar also
 * reads stored user and unread-message data and logs analytics events.
 */
package com.zaldanix.lapy.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.databinding.CartToolbarBinding
import app.databinding.RootToolbarBinding
import app.databinding.ToolbarBinding
import app.mvp.BaseActivity
import app.ui.common.AnalyticsManager
import app.ui.common.PreferenceStorage
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.core.LapyApplication
import javax.inject.Inject

class Actionbar(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

	private var host: BaseActivity

	init {
		LapyApplication.getInstance().appComponent.inject(this)
		// The cast throws ClassCastException if the view is inflated with a context that is not a
		// BaseActivity.
		host = context as BaseActivity
	}

	@Inject
	lateinit var preferencesHelper: PreferenceStorage

	@Inject
	lateinit var analyticsHelper: AnalyticsManager

	fun setupMainBar(onPhoneClick: () -> Unit, onNotificationsClick: () -> Unit, onSeldeNexClick: () -> Unit,
		onSearchClick: () -> Unit) {
		removeAllViews()
		// A missing user selects the phone icon. A user with a non-zero unread count, for example
		// 3, selects the highlighted notifications icon. Otherwise the plain notifications icon is
		// used.
		val user = preferencesHelper.getUser()
		val isAuthorized = user != null
		val isHighlighted = preferencesHelper.getNotReadMessageCount() != 0
		RootToolbarBinding.inflate(context.inflater(), this, true).run {
			when {
				!isAuthorized -> {
					// This event is logged when the bar is set up, not when it is clicked, and
					// only in the first two branches.
					analyticsHelper.logSimpleEvent("ActionBar_Notify_Go")
					secondIcon.setImageResource(R.drawable.ic_phone)
					secondIcon.setOnClickListener { onPhoneClick.invoke() }
				}
				isAuthorized && isHighlighted -> {
					analyticsHelper.logSimpleEvent("ActionBar_Notify_Go")
					secondIcon.setImageResource(R.drawable.ic_notifications_highlighted)
					secondIcon.setOnClickListener { onNotificationsClick.invoke() }
				}
				else -> {
					secondIcon.setImageResource(R.drawable.ic_notifications)
					secondIcon.setOnClickListener { onNotificationsClick.invoke() }
				}
			}

			firstIcon.setOnClickListener {
				analyticsHelper.logSimpleEvent("ActionBar_SmallCard_Go")
				onSeldeNexClick.invoke()
			}

			thirdIcon.setOnClickListener { onSearchClick.invoke() }
		}

	}

	fun showDefaultBackBar() {
		showBackBar(true)
	}

	fun showBackBar(unclickable: Boolean) {
		removeAllViews()
		ToolbarBinding.inflate(context.inflater(), this, true).run {
			// The back icon is visible only when unclickable is true. showDefaultBackBar passes
			// true.
			firstIcon.isVisible = unclickable
			firstIcon.setOnClickListener { host.onBackPressed() }

			// Only the back icon can remain in this variant.
			secondIcon.isVisible = false
		}
	}

	fun setupPhoneBar(onPhoneClick: () -> Unit) {
		removeAllViews()
		ToolbarBinding.inflate(context.inflater(), this, true).run {
			firstIcon.setOnClickListener { host.onBackPressed() }
			secondIcon.setImageResource(R.drawable.ic_phone)
			secondIcon.setOnClickListener { onPhoneClick.invoke() }
		}

	}

	fun setupSeldeNexBar(isAuthorized: Boolean, onSeldeNexClick: (() -> Unit)?) {
		removeAllViews()
		// setupSeldeNexBar and setClearButton each inflate their own cart toolbar, so calling one
		// discards the other's state. The dog image shows only for authorized users, and a null
		// callback makes its click do nothing.
		CartToolbarBinding.inflate(context.inflater(), this, true).dogImage.run {
			isVisible = isAuthorized
			setOnClickListener { onSeldeNexClick?.invoke() }
		}
	}

	/**
	 * Cart bar: the clear-cart icon shows only when isVisible is true; a null callback makes its
	 * click do nothing.
	 */
	fun setClearButton(isVisible: Boolean, onClearClick: (() -> Unit)?) {
		removeAllViews()
		CartToolbarBinding.inflate(context.inflater(), this, true).clearCart.run {
			this.isVisible = isVisible
			setOnClickListener { onClearClick?.invoke() }
		}
	}

	fun setupSearchBar(onSearchClick: () -> Unit) {
		removeAllViews()
		ToolbarBinding.inflate(context.inflater(), this, true).run {
			firstIcon.setOnClickListener { host.onBackPressed() }
			// The second icon keeps whatever image the layout defines, because no image is set
			// here.
			secondIcon.setOnClickListener { onSearchClick.invoke() }
		}
	}

	fun setupAddPetBar(onAddPetClick: () -> Unit) {
		removeAllViews()
		ToolbarBinding.inflate(context.inflater(), this, true).run {
			firstIcon.setOnClickListener { host.onBackPressed() }
			secondIcon.setImageResource(R.drawable.ic_plus_)
			secondIcon.setOnClickListener { onAddPetClick.invoke() }
		}
	}

	fun setupBarcodeBar(onBarcodeClick: () -> Unit) {
		removeAllViews()
		ToolbarBinding.inflate(context.inflater(), this, true).run {
			firstIcon.setOnClickListener { host.onBackPressed() }
			secondIcon.setImageResource(R.drawable.ic_scan)
			secondIcon.setOnClickListener { onBarcodeClick.invoke() }
		}
	}

}
