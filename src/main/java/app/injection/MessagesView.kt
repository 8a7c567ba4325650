/*
 * Declares what the notifications logic asks of its screen: switch tabs and show unread counts,
 * fill or clear the two message lists, reflect a dismissed or read message, and open what a
 * message points to.
 */
package app.injection

import app.ui.base.BaseView
import com.zaldanix.lapy.models.Category
import com.zaldanix.lapy.models.Message

/**
 * The notifications screen: tab 0 status messages, tab 1 all other messages, tab 2 settings.
 */
interface MessagesView : BaseView {

    fun updateTab(tab: Int, statusCount: Int?, nonStatusCount: Int?)

    fun updateUnreadCounters(statusCount: Int?, nonStatusCount: Int?)

    fun showStatusMessages(messages: List<Message>)

    fun showNonStatusMessages(messages: List<Message>)

    fun clearMessages()

    fun onMessageDismissed(message: Message)

    fun onMessageRead(message: Message)

    fun openStatus(id: String)

    fun openCategory(category: Category)

    fun openNews(id: String)

    fun openAction(id: String)

    fun openPersonalOffer()
}
