/*
 * Tracks the current onboarding page, reports page views and clicks to analytics, and tells the
 * attached view what to show. The view is held only between attachView and onStop. Outside that
 * window, view updates are skipped, but analytics still runs.
 */
package app.onboarding

import app.ui.common.AnalyticsManager
import app.ui.common.PreferenceStorage
import javax.inject.Inject

class OnboardingPresenterImpl @Inject constructor(
        private val analyticsHelper: AnalyticsManager,
        private val preferencesHelper: PreferenceStorage
) : OnboardingPresenter {

    private var view: OnboardingView? = null
    private var currentPage = 0

    override fun onNextClick() {
        // Analytics page numbers are 1-based, so page index 0 is reported as 1.
        analyticsHelper.trackOnboardingNextClick(currentPage + 1)
        // jumps straight to the last page
        view?.showPage(5)
    }

    override fun onFinishClick() {
        analyticsHelper.logOnboardingChooseCity()
        preferencesHelper.markTutorialShown()
        view?.finishOnboarding()
    }

    override fun onStop() {
        view = null
    }

    override fun attachView(view: OnboardingView) {
        this.view = view
    }

    override fun onPageSelected(position: Int) {
        this.currentPage = position
        analyticsHelper.trackOnboardingShown(position + 1)
        // The next button is hidden only on the final page, index 5.
        view?.setNextVisible(position != 5)
    }
}
