/*
 * Contract for the onboarding presenter, driven by events from the view.
 */
package app.onboarding

interface OnboardingPresenter {

    fun attachView(view: OnboardingView)
    fun onStop()

    fun onNextClick()

    fun onFinishClick()

    fun onPageSelected(position: Int)
}
