/*
 * Runs the bonus card screen with two tabs, "summary" and "conditions", backed by a Moxy presenter
 * built from a Dagger Provider. The view binding lives only from onCreateView to onDestroyView,
 * and every view method does nothing while it is null. Tab taps are forwarded to
 * presenter.selectTab. The view's selectTab switches which container is visible, and a positive
 * answer in the change-card dialog opens ChangeSeldeNexActivity.
 */
package app.seldenex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Bonus
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.seldenex.seldenex.SeldeNexContract
import com.zaldanix.lapy.ui.seldenex_change.ChangeSeldeNexActivity
import com.google.android.material.tabs.TabLayout
import dagger.android.support.AndroidSupportInjection
import app.databinding.SeldeNexFragmentBinding
import app.ui.base.BaseFragment
import app.ui.common.TextExtensions
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen

class SeldeNexFragment : BaseFragment(), SeldeNexView2, TabLayout.OnTabSelectedListener {

	@Inject
	lateinit var presenterProvider: Provider<SeldeNexContract.Presenter>

	/**
	 * moxyPresenter calls the provider only when it needs a new presenter instance.
	 */
	private val presenter by moxyPresenter { presenterProvider.get() }

	private var binding: SeldeNexFragmentBinding? = null

	// region Lifecycle

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate, so presenterProvider is already set when the base
		// class may first request the presenter.
		AndroidSupportInjection.inject(this)
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View =
		SeldeNexFragmentBinding
			.inflate(inflater, container, false)
			.also { binding = it }
			.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		actionbar?.showDefaultBackBar()
		binding?.run {
			// The tags are read back in onTabSelected and must match the "summary" check in
			// selectTab. Summary sits at index 0 and conditions at index 1.
			tabLayout.addTab(
				tabLayout
					.newTab()
					.setText(R.string.my_own_bonuses)
					.setTag("summary")
			)

			tabLayout.addTab(
				tabLayout
					.newTab()
					.setText(R.string.about_bonus_programm)
					.setTag("conditions")
			)

			// The listener is added after both tabs, so TabLayout's automatic selection of the
			// first added tab is not reported to the presenter.
			tabLayout.addOnTabSelectedListener(this@SeldeNexFragment)

			with(TextExtensions) {
				phoneText.setText(getString(R.string.cond_part_1).toSpanned())
				workTimeText.setText(getString(R.string.bonus_conditions_1).toSpanned())
				metroText.setText(getString(R.string.bonus_conditions_2).toSpanned())
				paymentText.setText(getString(R.string.bonus_conditions_3).toSpanned())
				daysText.setText(getString(R.string.bonus_conditions_4).toSpanned())
				descriptionText.setText(getString(R.string.bonus_conditions_5).toSpanned())
			}
		}
	}

	override fun onDestroyView() {
		// Clearing the binding makes later presenter calls no-ops and releases the view hierarchy.
		binding = null
		super.onDestroyView()
	}

	override fun onBackPressed(): Boolean {
		presenter.onExit()
		return true
	}

	// endregion

	// region SeldeNexView2 overrides

	override fun showCard(
		cardNumber: String,
		balance: String,
		bonusCount: Int,
		stamps: Int?,
		message: String?,
		onStampsClick: () -> Unit
	) = binding?.run {
		// seldeNex is nullable in the binding, so the card is drawn only when that view is
		// present.
		seldeNex?.apply {
			showBarcode(cardNumber, onStampsClick)
			showBonusData(balance, bonusCount, stamps, message)
		}
		// Returning Unit from run lets the elvis expression yield Unit, which matches the
		// interface's return type.
		return@run
	} ?: Unit

	override fun showBonus(bonus: Bonus, stamps: Int?, chances: Int?) = binding?.run {
		titleText.text = bonus.amount.toString()
		cardNumberText.setIntValue(bonus.totalIncome)
		expiryText.setIntValue(bonus.totalOutgo)
		bonusCountText.setDoubleValue(bonus.nextStage)
		// When both values are non-null, the chances block runs second and overwrites the label
		// and number. For example, stamps 3 and chances 5 show chances_collected with "5".
		stamps?.let {
			contentContainer.visibility = View.VISIBLE
			addressText.setText(R.string.accumulated_stamps)
			cityText.text = it.toString()
		}
		chances?.let {
			contentContainer.visibility = View.VISIBLE
			addressText.setText(R.string.chances_collected)
			cityText.text = it.toString()
		}
		return@run
	} ?: Unit

	override fun showChangeCardButton() = binding?.run {
		stampsContainer.visibility = View.VISIBLE
		// After this call, a tap on balanceText opens the change-card confirmation dialog.
		balanceText.setOnClickListener(::showChangeCardDialog)
		return@run
	} ?: Unit

	/**
	 * Any tag other than "summary" selects the tab at index 1 and shows seldeNexContainer.
	 */
	override fun selectTab(tag: String) = binding?.run {
		if (tag == "summary") {
			tabLayout.getTabAt(0)?.select()
			tabContainer.visibility = View.VISIBLE
			seldeNexContainer.visibility = View.GONE
		} else {
			tabLayout.getTabAt(1)?.select()
			tabContainer.visibility = View.GONE
			seldeNexContainer.visibility = View.VISIBLE
		}
	} ?: Unit

	// endregion

	// region TabLayout.OnTabSelectedListener overrides

	override fun onTabReselected(tab: TabLayout.Tab?) { }
	override fun onTabUnselected(tab: TabLayout.Tab?) { }

	override fun onTabSelected(tab: TabLayout.Tab?) {
		// The cast expects the String tags set in onViewCreated.
		val tag = tab?.tag as String
		presenter.selectTab(tag)
	}

	// endregion

	private fun showChangeCardDialog(view: View) {
		ShopUiUtils.showAlertDialog(
			context,
			getString(R.string.change_card_alert_title),
			getString(R.string.change_card_alert_text),
			getString(R.string.change_card_alert_positive),
			getString(R.string.change_card_alert_negative),
			object : ShopUiUtils.ChoiceListener {
				// Only the positive choice acts, by starting ChangeSeldeNexActivity. The negative
				// choice does nothing.
				override fun onPositiveChosen(whichWeek: Int) {
					startActivity(
						Intent(
							context,
							ChangeSeldeNexActivity::class.java
						)
					)
				}

				override fun onNegativeChosen() {}
			}
		)
	}

	companion object {

		fun createScreen(): SupportAppScreen = object : SupportAppScreen() {
			// Each getFragment call creates a new fragment.
			override fun getFragment(): SeldeNexFragment = SeldeNexFragment()
		}
	}
}
