/*
 * Presenter contract for the onboarding pager, driven by page indices and view lifecycle.
 */
package newfeatures

interface OnboardingPresenter {

    fun onPageSelected(idx: Int)
    fun onSkip()
    fun onDismiss()
    fun onButtonClick(idx: Int)
    fun onCancel()
    fun onBackPressed()
    fun attachView(view: OnboardingView)
    fun onStop()
}
