/*
 * Actions the onboarding presenter asks its screen to perform.
 */
package app.onboarding

interface OnboardingView {

    fun finishOnboarding()
    fun setNextVisible(visible: Boolean)
    fun showPage(position: Int)
}
