/*
 * Reuses the info screen to show game rules, taking its arguments from the bundle given at
 * creation. After the base view setup runs, it hides the title, makes the web view background
 * transparent and sets a chances-specific background image.
 */
package app.chances

import android.os.Bundle
import android.view.View
import app.info.InfoFragment
import com.zaldanix.lapy.R
import ru.terrakok.cicerone.android.support.SupportAppScreen

class RulesFragment : InfoFragment() {

    companion object {
        fun createScreen(bundle: Bundle): SupportAppScreen {
            return object : SupportAppScreen() {
                override fun getFragment(): RulesFragment {
                    return RulesFragment().apply {
                        arguments = bundle
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleContainer.visibility = View.GONE
        webView.setBackgroundColor(0)
        backgroundImage.setImageResource(R.drawable.chances_back4)
    }
}
