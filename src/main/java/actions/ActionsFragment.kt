/*
 * Shows an actions screen with two lists, action types on top of actions, which the presenter
 * fills through showActionTypes and showActions. The presenter comes from a Dagger provider
 * through a Moxy delegate, so injection in onCreate must happen before it is first requested. The
 * lists exist only after onCreateView, and a back press is handed to the presenter.
 */
package actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.actions.actions.ActionsContract
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.MoxyKtxDelegate
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ActionsFragment: BaseFragment(), ActionsView {

    @Inject
    lateinit var presenterProvider: Provider<ActionsContract.Presenter>

    /**
     * Moxy keys the presenter by this tag and calls the provider only when it needs a new
     * instance.
     */
    private val presenter: ActionsContract.Presenter by MoxyKtxDelegate(mvpDelegate, ActionsContract.Presenter::class.java.name + ".presenter") { presenterProvider.get() }

    override fun onBackPressed(): Boolean {
        presenter.onExit()
        // Returning true marks the back press as handled, so leaving the screen is up to onExit.
        return true
    }

    private lateinit var typesRecyclerView: RecyclerView
    private lateinit var actionsRecyclerView: RecyclerView
    private var typesAdapter: ActionTypeAdapter? = null

    override fun showActionTypes(types: List<ActionTypeView>) {
        // The adapter is built on the first call and cached; later calls reattach that same
        // adapter, built from the first list.
        typesRecyclerView.adapter = typesAdapter ?: ActionTypeAdapter(types).also { typesAdapter = it }
        typesRecyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_overlay))
    }

    override fun showActions(actions: List<ActionView>) {
        // A new adapter on each call replaces the whole list.
        actionsRecyclerView.adapter = ActionAdapter(actions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting first sets presenterProvider before the presenter can be requested.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.actions_frg, container, false)

        // Both lateinit lists are set here, so the show methods must not run before onCreateView.
        typesRecyclerView = view.findViewById(R.id.rvTypes)
        actionsRecyclerView = view.findViewById(R.id.rvActions)
        actionsRecyclerView.addItemDecoration(DividerItemDecoration(view.context, RecyclerView.VERTICAL))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.apply {
            showDefaultBackBar()
        }
    }

    companion object ActionsScreenCompanion {
        /**
         * Each getFragment call builds a fresh fragment.
         */
        fun createScreen(): SupportAppScreen {
            return object : SupportAppScreen() {
                override fun getFragment() = ActionsFragment()
            }
        }
    }
}
