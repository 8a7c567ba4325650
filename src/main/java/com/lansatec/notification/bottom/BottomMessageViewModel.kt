/*
 * Sends a screen-view analytics event: the three screen identifiers are wrapped in a ScreenEvent
 * inside a TrackEvent and passed to the injected tracker.
 */
package com.lansatec.notification.bottom

import analytics.AnalyticsTracker
import analytics.ScreenEvent
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import events.TrackEvent
import javax.inject.Inject

@HiltViewModel
class BottomMessageViewModel @Inject constructor(
    private val analytics: AnalyticsTracker
): ViewModel() {

    fun trackScreenView(screenClassName: String, screenName: String, screenType: String) {
        analytics.track(TrackEvent(ScreenEvent(
            screenType = screenType,
            screenName = screenName,
            screenClassName = screenClassName
        )))
    }
}
