package newfeatures

import android.content.Context
import android.text.TextUtils
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Options
import com.zaldanix.lapy.models.kotlin_models.NewFeaturesItem
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import navigation.SessionState

class OnboardingPresenterImpl @Inject constructor(private val appContext: SessionState, private val context: Context) : OnboardingPresenter {

    private var view: OnboardingView? = null
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Finish current flow.
     *
     *  1. If app is blocked just block it
     *  2. Otherwise go to the main screen.
     */
    private fun finishOrBlock() {
        val newFeatures = appContext.newFeatures

        // A null feature set counts as not blocked and goes to main.
        if (newFeatures?.blockApp == true) {
            view?.showBlockedScreen()
        } else {
            view?.navigateToMain()
        }
    }

    /**
     * Handles click on skip onboarding.
     */
    override fun onSkip() {
        finishOrBlock()
    }

    /**
     * Handles dismiss action.
     */
    override fun onDismiss() {
        finishOrBlock()
    }

    override fun onButtonClick(idx: Int) {
        // Obtain feature item
        val newFeatures = appContext.newFeatures ?: return
        // idx must lie within newFeaturesItems, or this throws.
        val item = newFeatures.newFeaturesItems[idx]

        // For next items just switch to the next page
        if (item.button.type == "next") {
            // "next" on the last page does not page; e.g. with 3 items idx 2 falls through to
            // finish.
            if (idx != newFeatures.newFeaturesItems.size - 1) {
                view?.goToNextPage()
                return
            }
        }

        // Store links are opened directly
        if (item.button.type == "browser" && item.button.target.contains("play.google.com")) {
            view?.openStore(newFeatures.newFeaturesItems[idx].button.target)
            return
        }

        if (newFeatures.blockApp) {
            view?.showBlockedScreen()
        } else {

            // Only reached by "next" on the last page.
            if (newFeatures.newFeaturesItems[idx].button.type == "next") {
                view?.navigateToMain()
            } else {
                // Opens the target screen and then still navigates to main.
                view?.openScreen(Options().apply {
                    type = item.button.type
                    id = item.button.target
                    title = item.title
                })
                view?.navigateToMain()
            }
        }
    }

    override fun onCancel() {
        finishOrBlock()
    }

    override fun onBackPressed() {
        finishOrBlock()
    }

    /**
     * Attaches the view and fill it with the needed data.
     *
     * @see onPageSelected So view will be ready after this call.
     */
    override fun attachView(view: OnboardingView) {
        // Marked shown before the null check, so even an empty session counts as shown.
        appContext.setFeaturesShown(true)

        // Must run before onStop, because the lateinit disposable is disposed there.
        compositeDisposable = CompositeDisposable()
        this.view = view

        val newFeatures = appContext.newFeatures ?: return
        val pictures = newFeatures.newFeaturesItems.map(NewFeaturesItem::picture)
        view.showPictures(pictures)
        view.setAppBlocked(newFeatures.blockApp)

        // This will populate view with needed data.
        onPageSelected(0)
    }

    /**
     * Set title, description and button title for the specified page.
     */
    override fun onPageSelected(idx: Int) {
        // Obtain new features
        val newFeatures = appContext.newFeatures ?: return
        val titles = newFeatures.newFeaturesItems.map { it.title }
        val buttons = newFeatures.newFeaturesItems.map { it.button.title }
        val descriptions = newFeatures.newFeaturesItems.map { it.description }

        view?.setTitle(titles[idx])
        view?.setDescription(descriptions[idx])

        // An empty button title falls back by position; e.g. with 3 items, idx 2 gets
        // R.string.good.
        if (TextUtils.isEmpty(buttons[idx])) {
            if (idx == buttons.size - 1) {
                view?.setButtonText(context.getString(R.string.good))
            } else {
                view?.setButtonText(context.getString(R.string.next))
            }
        } else {
            view?.setButtonText(buttons[idx])
        }


    }

    /**
     * Dispose subscriptions and clear view.
     */
    override fun onStop() {
        // Later callbacks reach no view, because every call goes through view?.
        view = null
        compositeDisposable.dispose()
    }
}
