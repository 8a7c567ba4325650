/*
 * Gives signed-in-only screens their shared GoodsView reactions: a login dialog whose positive
 * choice opens LoginActivity, a different error popup, and a footer cart refresh after cart
 * changes.
 */
package app.mvp

import android.content.Intent
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.login.LoginActivity

abstract class AuthFragment : BaseFragment(),
    GoodsView {
    override fun showLoginPrompt() {
        ShopUiUtils.showFavoriteAuthDialog(
            context,
            object : ShopUiUtils.ChoiceListener {
                override fun onNegativeChosen() {
                }

                override fun onPositiveChosen(id: Int) {
                    startActivity(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        )
                    )
                }
            })
    }

    /**
     * Replaces BaseFragment's plain Toast with ShopUiUtils.showAutoDismissToast, passing the
     * resolved string.
     */
    override fun showErrorMessage(messageRes: Int) {
        ShopUiUtils.showAutoDismissToast(context, getString(messageRes), null)
    }

    override fun onCartUpdated() {
        resetFooter()
    }
}
