/*
 * Hosts the card-activation flow in a single content frame, driven by the Cicerone router taken
 * from the injected NavigationHolder. On first creation it makes the conditions fragment the root
 * screen, and the toolbar's call button dials the call-center number. A SupportAppNavigator is
 * attached to the holder while the activity is resumed and detached on pause, so router commands
 * are applied by this activity only while it is in the foreground.
 */
package com.zaldanix.lapy.ui.seldenex.activation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.cardactivation.SeldeNexConditionsFragment;
import app.mvp.InjectableActivity;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.tools.ShopUiUtils;

import navigation.NavigationHolder;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.android.support.SupportAppNavigator;

public class SeldeNexActivity extends InjectableActivity {

	@Inject
	NavigationHolder globalRouter;
	private Navigator navigator;

	/**
	 * Built once and reused, so each onResume attaches the same navigator.
	 */
	private Navigator getOrCreateNavigator() {
		if (navigator == null) {
			navigator = new SupportAppNavigator(this, getSupportFragmentManager(), R.id.content_frame);
		}
		return navigator;
	}

	@Override
	public Router getRouter() {
		return globalRouter.getRouter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_activity);
		getToolbarController().setOnCallClickListener(this::callCallCenter);
		// Replaces the whole navigation stack with the conditions screen on first creation only;
		// recreation keeps the restored stack.
		if (savedInstanceState == null) {
			getRouter().newRootScreen(SeldeNexConditionsFragment.createScreen());
		}
	}

	private Unit callCallCenter() {
		ShopUiUtils.dialPhone(this, getString(R.string.phone_call_center));
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		globalRouter.getNavigatorHolder().removeNavigator();
	}

	@Override
	protected void onResume() {
		super.onResume();
		globalRouter.getNavigatorHolder().setNavigator(getOrCreateNavigator());
	}
}
