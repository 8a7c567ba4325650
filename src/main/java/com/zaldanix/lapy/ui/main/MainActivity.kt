package com.zaldanix.lapy.ui.main

import android.content.Intent
import android.os.Bundle
import app.databinding.MainActivityBinding
import app.di.MainPresenterContract
import app.di.MainViewContract
import app.mvp.InjectableActivity
import app.ui.common.DeepLinkNavigator
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Options
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.new_features.NewFeaturesActivity
import com.zaldanix.lapy.ui.verification.verification_email.VerificationEmailActivity
import javax.inject.Inject
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command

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

    private lateinit var binding: MainActivityBinding

    /**
     * Created once; onResume sets it on the outer navigator holder and onPause removes it, so tab
     * switches are buffered while the screen is not resumed. A tab switch runs at once, so the tab's
     * container (which queues its root screen) is in place before a deep link opens a screen in it.
     */
    private val navigator: Navigator by lazy {
        object : SupportAppNavigator(this, supportFragmentManager, R.id.content_frame) {
            override fun applyCommand(command: Command) {
                super.applyCommand(command)
                supportFragmentManager.executePendingTransactions()
            }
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
    override fun getRouter3(): Router = mainNavigation.innerRouter

    override fun openCatalog() {
        mainNavigation.showHome()
    }

    override fun reloadMainScreen() {
        mainNavigation.start()
        mainNavigation.selectHome()
    }

    override fun refreshNavigation() {
        mainNavigation.reopenCurrentTab()
    }

    override fun showWelcomeDialog() {
        startActivity(Intent(this, NewFeaturesActivity::class.java))
    }

    override fun showNameRequired() {
        ShopUiUtils.showNameInputDialog(this, "", getString(R.string.enter_your_name), getString(R.string.name),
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
        startActivity(Intent(this, VerificationEmailActivity::class.java))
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
