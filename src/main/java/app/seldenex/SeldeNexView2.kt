/*
 * View contract for the bonus card screen. With Moxy, AddToEndSingle keeps only the latest call of
 * each command for replay to a reattached view, while OneExecution runs once.
 */
package app.seldenex

import app.ui.base.BaseView
import com.zaldanix.lapy.models.Bonus
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SeldeNexView2 : BaseView {

	@AddToEndSingle
	fun showCard(
		cardNumber: String,
		balance: String,
		bonusCount: Int,
		stamps: Int?,
		message: String?,
		onStampsClick: () -> Unit
	)

	@AddToEndSingle
	fun showBonus(bonus: Bonus, stamps: Int?, chances: Int?)

	@OneExecution
	fun showChangeCardButton()

	@AddToEndSingle
	fun selectTab(tag: String)
}
