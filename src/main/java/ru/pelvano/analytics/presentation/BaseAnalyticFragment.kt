/*
 * Base for fragments that inflate a given layout and log one screen-view analytics event each time
 * their view is created, built from the subclass's screen type, its localized screen-name string
 * and its runtime class name.
 */
package ru.pelvano.analytics.presentation

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import tracker.AnalyticsTracker
import tracker.ScreenEvent
import screens.ScreenType
import tracking.TrackEvent

abstract class BaseAnalyticFragment(
    @LayoutRes layout: Int,
    @StringRes val screenNameRes: Int,
    val screenType: ScreenType
) : Fragment(layout) {

    /**
     * lateinit: must be assigned before onViewCreated runs, or the read below throws
     * UninitializedPropertyAccessException.
     */
    @field:b01.a_2
    lateinit var analytics: AnalyticsTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a fragment whose view is rebuilt, such as on return from
        // the back stack, reports the screen again.
        analytics.track(
            TrackEvent(
                ScreenEvent(
                    screenType = screenType.value,
                    screenName = getString(screenNameRes),
                    screenClass = javaClass.simpleName
                )
            )
        )
    }

}
