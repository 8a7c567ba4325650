package com.zaldanix.lapy.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.databinding.MainActivityBinding
import app.di.MainPresenterContract
import app.di.MainViewContract
import app.mvp.InjectableActivity
import app.mvp.TabContainerFragment
import app.ui.common.DeepLinkNavigator
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Options
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.new_features.NewFeaturesActivity
import com.zaldanix.lapy.ui.verification.verification_email.VerificationEmailActivity
import javax.inject.Inject
import navigation.SessionState
import payment.GooglePayHelper
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

/**
 * The main screen: toolbar, one container per tab (shown in R.id.content_frame) and the bottom bar.
 * Started with an "options" extra (a push click), it opens the screen the options point at.
 */
class MainActivity : InjectableActivity(), MainViewContract {

    @Inject
    lateinit var mainNavigation: MainNavigation

    @Inject
    lateinit var presenter: MainPresenterContract

    @Inject
    lateinit var deepLinkNavigator: DeepLinkNavigator

    @Inject
    lateinit var sessionState: SessionState

    private lateinit var binding: MainActivityBinding

    /**
     * Created once; onResume sets it on the outer navigator holder and onPause removes it, so tab
     * switches are buffered while the screen is not resumed: only the last of them shows. Each tab's
     * container is made when first shown and kept (detached while another tab shows), so its back
     * stack survives switching tabs. A switch runs at once, so the tab's container (which queues its
     * root screen) is in place before a deep link opens a screen in it.
     */
    private val navigator: Navigator = object : Navigator {
        override fun applyCommands(commands: Array<out Command>) {
            when (val command = commands.lastOrNull { it is Replace || it is Back }) {
                is Replace -> showTab(command.screen as SupportAppScreen)
                is Back -> finish()
            }
        }
    }

    private fun showTab(screen: SupportAppScreen) {
        val fragments = supportFragmentManager
        val tab = fragments.findFragmentByTag(screen.screenKey)
        fragments.beginTransaction().apply {
            fragments.fragments.filter { it is TabContainerFragment && it !== tab && !it.isDetached }.forEach { detach(it) }
            if (tab == null) add(R.id.content_frame, screen.fragment, screen.screenKey) else attach(tab)
        }.commit()
        try {
            fragments.executePendingTransactions()
        } catch (alreadyExecuting: IllegalStateException) {
            // Switched from inside a transaction of this manager: the switch runs right after it.
        }
    }

    /** The intent whose options open once the tabs are shown (onResume). */
    private var pendingOptions: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mainNavigation.initialize()
        // After recreation the tab containers come back with their own stacks.
        if (savedInstanceState == null) {
            // start() leaves the Extras tab current, so Home is selected after it.
            mainNavigation.start()
            mainNavigation.selectHome()
            pendingOptions = intent
        }
        presenter.attachView(this, savedInstanceState)
        // Google Pay is offered at checkout only when the wallet answers that it is ready.
        GooglePayHelper.getInstance().checkReadyToPay({ sessionState.isGooglePayAvailable = it }, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        pendingOptions = intent
    }

    override fun onStart() {
        super.onStart()
        // New features first; otherwise the name, e-mail, pet and protection prompts in turn.
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        mainNavigation.navigatorHolder.setNavigator(navigator)
        pendingOptions?.let {
            pendingOptions = null
            openOptions(it)
        }
    }

    override fun onPause() {
        mainNavigation.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Opens what the push's options point at (type, id, title), selecting the matching tab first.
     * Without the extra, or with options of no type, nothing happens.
     */
    private fun openOptions(intent: Intent?) {
        val options = intent?.getSerializableExtra(EXTRA_OPTIONS) as? Options ?: return
        val type = options.type ?: return
        deepLinkNavigator.handleDeepLink(type, options.id, options.title, true)
    }

    /** Screens in the tabs navigate with the router of the tab shown. */
    override fun getRouter(): Router = mainNavigation.innerRouter

    override fun openCatalog() {
        mainNavigation.showHome()
    }

    override fun reloadMainScreen() {
        // Only the last switch shows, as at the start: start()'s switches go to a navigator that
        // shows nothing (a tab shown and torn down on the way would leave its lock overlay on).
        mainNavigation.navigatorHolder.setNavigator(Navigator { })
        mainNavigation.start()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            mainNavigation.navigatorHolder.setNavigator(navigator)
        } else {
            mainNavigation.navigatorHolder.removeNavigator()
        }
        mainNavigation.selectHome()
    }

    override fun refreshNavigation() {
        mainNavigation.reopenCurrentTab()
    }

    override fun showWelcomeDialog() {
        startActivity(Intent(this, NewFeaturesActivity::class.java))
    }

    override fun showNameRequired() {
        ShopUiUtils.showNameInputDialog(this, null, getString(R.string.enter_your_name), getString(R.string.name),
            object : ShopUiUtils.TextInputCallback {
                override fun onConfirmed(text: String) {
                    if (text.isNotBlank()) {
                        presenter.saveFirstName(text)
                    }
                }

                override fun onCancelled() {
                }
            })
    }

    /** The e-mail is entered and confirmed with a code on its own screen, which saves it. */
    override fun showEmailRequired() {
        startActivity(Intent(this, VerificationEmailActivity::class.java).putExtra("captchaType", "edit_info"))
    }

    override fun showAddPetRequired() {
        ShopUiUtils.showAddPetDialog(this, openMyPetsOnAdd)
    }

    override fun showAddProtectionRequired() {
        ShopUiUtils.showAddProtectionDialog(this, openMyPetsOnAdd)
    }

    /** "Add" goes to the user's pets in the Profile tab, where pets and protections are added. */
    private val openMyPetsOnAdd = object : ShopUiUtils.AddItemListener {
        override fun onAddClicked() {
            deepLinkNavigator.handleDeepLink(MY_PETS, null, null, true)
        }

        override fun onCloseClicked() {
        }
    }

    companion object {
        /** Written by PushReceiver (and the new-features screen): a Serializable models.Options. */
        const val EXTRA_OPTIONS = "options"
        private const val MY_PETS = "my_pets"
    }
}
