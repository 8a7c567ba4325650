/*
 * Screen contract driven by OnboardingPresenterImpl: it shows per-page text and pictures, advances
 * pages, and exits to the main screen, store, another screen or the blocked screen.
 */
package newfeatures

import app.ui.base.BaseView
import com.zaldanix.lapy.models.Options

interface OnboardingView : BaseView {
    fun setTitle(title: String)
    fun setDescription(description: String)
    fun setButtonText(buttonTitle: String)
    fun openScreen(target: Options)
    fun navigateToMain()
    fun openStore(link: String)
    fun showPictures(pictures: List<String>)
    fun goToNextPage()
    fun showBlockedScreen()
    fun setAppBlocked(blocked: Boolean)
}
