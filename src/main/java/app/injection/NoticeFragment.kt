package app.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import app.action.ActionsFragment
import app.catalog3.CatalogFragment
import app.databinding.NotificationsFragmentBinding
import app.databinding.NotificationsTabBinding
import app.info.InfoFragment
import app.injection.base.OrderDetailsFragment
import app.notifications.inject.SettingsFragment
import app.ui.base.BaseFragment
import app.ui.common.TextExtensions.inflater
import app.ui.screens.PersonalOffersFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Category
import com.zaldanix.lapy.models.Message
import com.google.android.material.tabs.TabLayout
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class NoticeFragment : BaseFragment(), MessagesView
{
    companion object {
        fun createScreen(): SupportAppScreen = object : SupportAppScreen() {
            override fun getFragment(): NoticeFragment = NoticeFragment()
        }
    }

    private var binding: NotificationsFragmentBinding? = null

    @Inject
    lateinit var presenter: MessagesPresenter

    override fun updateTab(selectedTab: Int, ordersCount: Int?, newsCount: Int?) {
        val binding = binding
        if (binding != null) {
            // Clearing first keeps repeated calls from stacking duplicate tabs.
            binding.tabs.removeAllTabs()
            for (i in 0..2) {
                val inflater = requireContext().inflater()
                val tabBinding =  NotificationsTabBinding.inflate(inflater)
                // Tab positions are fixed: 0 orders, 1 news, 2 settings. updateUnreadCounters reads
                // positions 0 and 1.
                when (i) {
                    0 -> {
                        tabBinding.titleView.setText(R.string.orders_)
                        tabBinding.countView.setText("$ordersCount")
                    }
                    1 -> {
                        tabBinding.titleView.setText(R.string.stock_news)
                        tabBinding.countView.setText("$newsCount")
                    }
                    else -> {
                        tabBinding.titleView.setText(R.string.setting)
                        tabBinding.countView.setText("")
                    }
                }
                val tab: TabLayout.Tab = binding.tabs.newTab()
                // The tag keeps the tab's binding so updateUnreadCounters can rewrite the count later
                // without rebuilding the tabs.
                tab.tag = tabBinding
                tab.customView = tabBinding.root
                // The selected tab is chosen here, before the listener below is added, so this
                // initial selection does not call presenter.selectTab.
                binding.tabs.addTab(tab, i == selectedTab)
                if (i == 2) {
                    break
                }
            }
            binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to position 0, the orders tab.
                    presenter.setTab(tab?.position ?: 0)
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
        // The settings content is shown in a child fragment
        val transaction = childFragmentManager.beginTransaction()
        // Replace keeps a single SettingsFragment in the container across repeated calls. This
        // runs even when the view binding is null.
        transaction.replace(R.id.settings, SettingsFragment.create())
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter is set before any restored state
        // or lifecycle callback can reach it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun showStatusMessages(messages: List<Message>) {
        val binding = binding ?: return
        binding.settings.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
        binding.list.adapter = MessagesAdapter(
            messages,
            presenter::onMessageSelected,
            presenter::dismissMessage,
        )
    }

    override fun showNonStatusMessages(messages: List<Message>) {
        val binding = binding ?: return
        binding.settings.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
        binding.list.adapter = MessagesAdapter(
            messages,
            presenter::onMessageSelected,
            presenter::dismissMessage,
        )
    }

    override fun openNews(id: String)
    {
        router?.navigateTo(InfoFragment.createScreen(bundleOf(
            "type" to "news",
            "id" to id
        )))
    }

    override fun openStatus(id: String)
    {
        router?.navigateTo(OrderDetailsFragment.newScreen(bundleOf(
            "id" to id
        )))
    }

    override fun onMessageDismissed(message: Message)
    {
        // Does nothing until showStatusMessages or showNonStatusMessages has set a MessagesAdapter.
        val adapter = binding?.list?.adapter
        if (adapter is MessagesAdapter) {
            adapter.removeItem(message)
        }
    }

    override fun openAction(id: String) {
        router?.navigateTo(ActionsFragment.screenWithStringId(id))
    }

    override fun openCategory(category: Category)
    {
        router?.navigateTo(CatalogFragment.createScreen(category.id.toLong(), category.title))
    }

    override fun onMessageRead(message: Message) {
        val adapter = binding?.list?.adapter
        if (adapter is MessagesAdapter) {
            adapter.updateItem(message)
        }
    }

    override fun clearMessages()
    {
        val binding = binding ?: return
        // On the settings tab, the settings container is shown and the list is hidden. The show methods
        // reverse this.
        binding.settings.visibility = View.VISIBLE
        binding.list.visibility = View.GONE
    }

    override fun openPersonalOffer()
    {
        router?.navigateTo(PersonalOffersFragment.createScreen())
    }

    override fun updateUnreadCounters(ordersCount: Int?, newsCount: Int?)
    {
        // A plain let passes a null tag on to the type check, which rejects it.
        binding?.tabs?.getTabAt(0)?.tag.let {
            if (it is NotificationsTabBinding) {
                it.countView.setText("$ordersCount")
            }
        }

        binding?.tabs?.getTabAt(1)?.tag.let {
            if (it is NotificationsTabBinding) {
                it.countView.setText("$newsCount")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotificationsFragmentBinding.inflate(inflater, container, false)
        binding?.title?.setText(R.string.notice_)
        binding?.list?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The binding was assigned just above, so it is non-null here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Attached only after onCreateView, so the presenter's first view calls find the binding
        // set.
        presenter.attachView(this)
        actionbar?.showDefaultBackBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onStop()
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as handled once the router has exited.
        router?.exit()
        return true
    }
}
