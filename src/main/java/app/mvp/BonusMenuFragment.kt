/*
 * Wires the four main-bar actions of the bonus menu screens. Contacts, notices and search open in
 * this screen's router, and the card action depends on the stored user.
 */
package app.mvp

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.seldenex.SeldeNexFragment
import app.di5.SearchFragment
import app.injection.NoticeFragment
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity
import com.zaldanix.lapy.ui.login.LoginActivity
import home.ContactsFragment
import javax.inject.Inject

abstract class BonusMenuFragment : AuthInjectedFragment() {
    @Inject
    lateinit var preferencesHelper: PreferenceStorage

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionbar = actionbar
        // The lambdas bind by position: contacts, notices, card, then search.
        actionbar.setupMainBar({
            router.navigateTo(
                ContactsFragment.newInstance()
            )
        },
            {
                router.navigateTo(
                    NoticeFragment.createScreen()
                )
            },
            { openCardOrLogin() },
            {
                router.navigateTo(
                    SearchFragment.createScreen()
                )
            })
    }

    /**
     * Guests go to login. Users with a card see it in-app, and users without one open
     * SeldeNexActivity.
     */
    private fun openCardOrLogin() {
        val user = preferencesHelper.getUser()
        if (user == null) {
            startActivity(Intent(context, LoginActivity::class.java))
            // The return keeps a guest out of the card check below, where user would be null.
            return
        }
        if (user.card != null) {
            // The card screen opens in this container's router, while the no-card path starts a
            // separate activity.
            router.navigateTo(SeldeNexFragment.createScreen())
        } else {
            startActivity(Intent(context, SeldeNexActivity::class.java))
        }
    }
}
