package app.injection

import com.zaldanix.lapy.models.Message

/**
 * Contract between the notifications screen and its logic.
 */
interface MessagesPresenter {

    fun attachView(view: MessagesView)

    fun setTab(tab: Int)

    fun dismissMessage(message: Message)

    fun onMessageSelected(message: Message)

    fun onStop()
}
