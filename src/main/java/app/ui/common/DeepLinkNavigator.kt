/*
 * Maps a deep-link type string, plus an optional target id and alt text, to one navigation step.
 * That step pushes a screen on MainNavigation's inner router, hands a URL to a DeepLinkHandler, or
 * starts the quest activity. For links from a notification, a section (extras, home or profile) is
 * selected first. For profile-area screens, whether PreferenceStorage holds a user decides between
 * the screen and the login screen. The Boolean result tells the caller whether the link was
 * handled.
 */
package app.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns

import app.action.ActionsFragment
import app.auth.AuthFragment
import app.catalog3.CatalogFragment
import app.chances.ChancesFragment
import app.di.presenter.TagProductListFragment
import app.di.second.MyPetsFragment
import app.info.InfoFragment
import app.injection.misc.ProductCardFragment
import app.stamps.StampsFragment
import app.ui.profile.CoFragment
import app.ui.screens.PersonalOffersFragment
import com.zaldanix.lapy.models.Banner
import com.zaldanix.lapy.ui.main.MainNavigation
import com.zaldanix.lapy.ui.quest.QuestActivity
import home.ActionListFragment

import javax.inject.Inject

import ru.terrakok.cicerone.Router

/** Класс открывает нужный фрагмент/ссылку по deep link */
class DeepLinkNavigator @Inject constructor(
    private val mainNavigator: MainNavigation,
    private val context: Context,
    private val preferencesHelper: PreferenceStorage,
) {

    /**
     * Builds a new handler on every call and passes this navigator back into it; nothing is
     * cached, so each use below gets its own instance.
     */
    private fun createUrlOpener(): DeepLinkHandler {
        return DeepLinkHandler(mainNavigator, context, this)
    }

    private val router: Router
        get() = mainNavigator.innerRouter

    /**
     * Re-evaluated on every access, so a login or logout between two links is picked up.
     */
    private val isLoggedIn: Boolean
        get() = preferencesHelper.getUser() != null

    /**
     * Opens the auth screen with an empty bundle; every branch that requires a user falls back to
     * it.
     */
    private fun navigateToLogin() {
        router.navigateTo(AuthFragment.newInstance(Bundle()))
    }

    /**
     * Returns false for an unknown type, a missing targetId where one is required, a non-numeric
     * catalog id, or a browser link that DeepLinkHandler reports as an mp link. Otherwise it
     * returns true, even when the user is sent to login instead. For example, "news" with a null
     * targetId gives false and touches no tab, while "stamps" with no user gives true after the
     * login screen opens.
     */
    fun handleDeepLink(
        type: String,
        targetId: String?,
        targetAlt: String?,
        isFromNotification: Boolean = false,
    ): Boolean {
        return when (type) {
            DeepLinkNavigator.news -> {
                // The null check runs before the tab switch, so a rejected link leaves the current
                // tab selected.
                if (targetId == null) return false
                if (isFromNotification) mainNavigator.selectExtras()
                val bundle = Bundle().apply {
                    putString(ID, targetId)
                    putString("type", news)
                }
                val screen = InfoFragment.createScreen(bundle)
                router.navigateTo(screen)
                true
            }

            action -> {
                if (targetId == null) return false
                if (isFromNotification) mainNavigator.selectExtras()
                router.navigateTo(ActionsFragment.screenWithStringId(targetId))
                true
            }

            // Needs no target: targetId and targetAlt are ignored and the list screen always
            // opens.
            mp_action -> {
                if (isFromNotification) mainNavigator.selectExtras()
                router.navigateTo(ActionListFragment.newInstance())
                true
            }

            goods -> {
                if (targetId == null) return false
                if (isFromNotification) mainNavigator.selectHome()
                val bundle = Bundle().apply {
                    // The product id goes under the TARGET_ALT key, not under ID.
                    putString(TARGET_ALT, targetId)
                }
                router.navigateTo(ProductCardFragment.createProductScreen(bundle))
                true
            }

            goods_list -> {
                if (targetId == null) return false
                if (isFromNotification) mainNavigator.selectHome()
                // A web URL that DeepLinkHandler does not claim as an mp link is opened by the
                // handler. A non-URL value or an mp link falls through to the tag list below. The
                // infix and evaluates both operands, so isMpLink runs even when the URL pattern
                // fails.
                if (Patterns.WEB_URL.matcher(targetId).matches() and !createUrlOpener().isMpLink(targetId)) {
                    createUrlOpener().handleUrl(targetId)
                } else {
                    // Wraps the link in a Banner: targetAlt becomes its title and targetId its
                    // targetAlt, passed as a serializable under BANNER.
                    router.navigateTo(TagProductListFragment.newInstance(Bundle().apply {
                        putSerializable(BANNER, Banner().apply {
                            title = targetAlt
                            this.targetAlt = targetId
                        })
                    }))
                }
                true
            }

            // targetId must be numeric. Anything else, like a missing targetId, returns false.
            // A null targetAlt gives an empty category name.
            catalog, catalog_category -> {
                val categoryId = targetId?.toLongOrNull() ?: return false
                if (isFromNotification) mainNavigator.selectHome()
                router.navigateTo(
                    CatalogFragment.createScreen(
                        categoryId = categoryId,
                        categoryName = targetAlt.orEmpty()
                    )
                )

                true
            }

            browser -> {
                if (targetId == null) return false
                if (isFromNotification) mainNavigator.selectHome()
                // The home tab has already been selected when an mp link makes this branch return
                // false.
                if (!createUrlOpener().isMpLink(targetId)) {
                    createUrlOpener().handleUrl(targetId)
                } else {
                    return false
                }
                true
            }

            // Both keys open the same screen. This branch and the five after it share one shape:
            // select the profile tab for notifications, open the screen for a logged-in user or
            // the login screen otherwise, and return true either way.
            personal, personal_offer -> {
                if (isFromNotification) mainNavigator.selectProfile()
                if (isLoggedIn) {
                    router.navigateTo(PersonalOffersFragment.createScreen())
                } else {
                    navigateToLogin()
                }
                true
            }

            caring_owner -> {
                if (isFromNotification) mainNavigator.selectProfile()
                if (isLoggedIn) {
                    router.navigateTo(CoFragment.newScreen())
                } else {
                    navigateToLogin()
                }
                true
            }

            my_pets -> {
                if (isFromNotification) mainNavigator.selectProfile()
                if (isLoggedIn) {
                    router.navigateTo(MyPetsFragment.newScreen())
                } else {
                    navigateToLogin()
                }
                true
            }

            quest -> {
                if (isFromNotification) mainNavigator.selectProfile()
                if (isLoggedIn) {
                    // The quest screen is a separate activity started from the context, not pushed
                    // on the router. The context is the application's, so it starts in a new task.
                    Intent(context, QuestActivity::class.java).run {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(this)
                    }
                } else {
                    navigateToLogin()
                }
                true
            }

            chances -> {
                if (isFromNotification) mainNavigator.selectProfile()
                if (isLoggedIn) {
                    router.navigateTo(ChancesFragment.createScreen())
                } else {
                    navigateToLogin()
                }
                true
            }

            stamps -> {
                if (isFromNotification) mainNavigator.selectProfile()
                if (isLoggedIn) {
                    router.navigateTo(StampsFragment.createScreen())
                } else {
                    navigateToLogin()
                }
                true
            }

            else -> false
        }
    }

    /**
     * The when above matches type strings exactly and case-sensitively, so "News" falls to else
     * and returns false. ID, BANNER and TARGET_ALT are bundle keys.
     */
    private companion object {
        private const val ID = "id"
        private const val BANNER = "banner"
        private const val TARGET_ALT = "targetAlt"

        private const val personal = "personal"
        private const val personal_offer = "personal_offer"
        private const val caring_owner = "caring_owner"
        private const val my_pets = "my_pets"
        private const val quest = "quest"
        private const val stamps = "stamps"
        private const val chances = "chances"
        private const val news = "news"
        private const val action = "action"
        private const val mp_action = "mp_action"
        private const val goods = "goods"
        private const val goods_list = "goods_list"
        private const val catalog_category = "catalog_category"
        private const val catalog = "catalog"
        private const val browser = "browser"
    }
}
