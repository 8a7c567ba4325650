/*
 * Shows the user's chance count and last update time, and sends each button tap either to screen
 * navigation or to the injected presenter. Injection runs in onCreate, the view binding is built
 * in onCreateView, and the presenter is attached in onViewCreated and stopped in onDestroyView.
 * This gives every view lifecycle its own attach and stop pair. The presenter reports back through
 * showChances and openEmailDialog.
 */
package app.chances

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ChancesFragmentBinding
import app.ui.base.BaseFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.profile.chances.send_email.SendEmailDialogActivity
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen
import winners.WinnersFragment

class ChancesFragment : BaseFragment(), ChancesView {
    companion object {
        /**
         * Returns a navigation screen whose getFragment builds a fresh instance each time the
         * router asks for one.
         */
        fun createScreen(): SupportAppScreen {
            return object : SupportAppScreen() {
                override fun getFragment(): ChancesFragment {
                    return ChancesFragment()
                }
            }
        }
    }

    @Inject
    lateinit var presenter: ChancesPresenter

    private var binding: ChancesFragmentBinding? = null

    private fun onRulesClick(v: View){
        showRules()
    }

    private fun onTakePartClick(v: View){
        presenter.onTakePartClicked()
    }

    private fun onRules2Click(v: View){
        showRules()
    }

    private fun onUpdateClick(v: View){
        presenter.updateChances()

    }

    private fun onWinnersClick(v: View){
        openWinners()
    }

    private fun hideLockProgress(v: View){
        v.visibility = View.GONE
    }

    private fun hideMainProgress(v: View){
        v.visibility = View.GONE
    }

    private fun openWinners() {
        router?.navigateTo(WinnersFragment.createScreen())
    }

    fun showRules() {
        val bundle = Bundle()
        bundle.putString("type", "game_rules")
        router?.navigateTo(RulesFragment.createScreen(bundle))
    }

    override fun openEmailDialog() {
        startActivity(Intent(context, SendEmailDialogActivity::class.java))
    }

    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so presenter is already set when the rest of the
        // fragment lifecycle runs.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChancesFragmentBinding.inflate(inflater, container, false)

        // The two rules buttons lead to the same screen, while play goes through the presenter,
        // which may open the email dialog instead of refreshing.
        binding!!.rules.setOnClickListener { onRulesClick(it) }
        binding!!.play.setOnClickListener { onTakePartClick(it) }
        binding!!.rules2.setOnClickListener { onRules2Click(it) }
        binding!!.update.setOnClickListener { onUpdateClick(it) }
        binding!!.winners.setOnClickListener { onWinnersClick(it) }

        return binding!!.root
    }

    /**
     * The presenter drops the view and disposes pending requests when the fragment's view is
     * destroyed; onViewCreated attaches it again.
     */
    override fun onDestroyView() {
        presenter.onStop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both progress views are looked up in the host activity rather than in this binding; each
        // is hidden through post, so the change runs on a later main-thread pass.
        activity?.findViewById<View>(R.id.lockProgress)?.let {
            it.post {
                hideLockProgress(it)
            }
        }
        activity?.findViewById<View>(R.id.mainProgress)?.let {
            it.post {
                hideMainProgress(it)
            }
        }

        actionbar?.showDefaultBackBar()

        // Attaching gives the presenter a new disposable set and at once shows any chances cached
        // on the stored user.
        presenter.attachView(this)
    }

    override fun showChances(chances: Int?, lastUpdate: String?) {
        binding?.apply {
            // Any non-empty lastUpdate shows the balance and hides the intro; a null or empty
            // value does the reverse.
            introContainer.visibility = if (lastUpdate?.isNotEmpty() == true) View.GONE else View.VISIBLE
            balanceContainer.visibility = if (lastUpdate?.isNotEmpty() == true ) View.VISIBLE else View.GONE

            // The texts are set only when chances is non-null, so a null count changes only
            // visibility. For example, a count of 3 picks the plural form for quantity 3 and also
            // fills it in as the number.
            chances?.let { chance ->
                txtChance.text = chance.toString()
                this.chance.text = resources.getQuantityString(R.plurals.chances_plurals, chance, chance)
                chancesUpdate.text = String.format(getString(R.string.last_update), lastUpdate)
            }
        }
    }
}
