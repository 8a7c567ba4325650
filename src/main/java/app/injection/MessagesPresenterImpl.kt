package app.injection

import app.ui.common.ErrorLogger
import app.ui.common.PreferenceStorage
import com.zaldanix.lapy.models.Category
import com.zaldanix.lapy.models.Message
import com.zaldanix.lapy.models.ServerResponse
import com.zaldanix.lapy.network.ApiClientRx2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MessagesPresenterImpl @Inject constructor(private val apiHelper: ApiClientRx2.ApiRepository,
                                                private val preferencesHelper: PreferenceStorage) : MessagesPresenter {

    /**
     * Recreated on every attachView because onStop disposes it, and a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private var view: MessagesView? = null
    private var tab: Int = 0
    /**
     * Null until a load returns data; it is kept across detach and attach so a returning view is
     * redrawn from this list without a new request.
     */
    private var messages: List<Message>? = null

    override fun attachView(view: MessagesView) {
        this.view = view
        compositeDisposable = CompositeDisposable()
        // Only the first attach, or one after a load that returned no list, goes to the network.
        if (messages == null) {
            loadMessages()
        } else {
            view.updateTab(tab, countUnreadStatus(), countUnreadNonStatus())
            showMessages()
        }
    }

    override fun setTab(tab: Int) {
        // Reselecting the current tab does not redraw the list.
        if (this.tab == tab)
            return
        this.tab = tab
        showMessages()
    }


    override fun dismissMessage(message: Message) {
        compositeDisposable.add(apiHelper.deleteMessage(message.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { this.onHideStarted(it) }.doAfterTerminate { this.onHideFinished() }
                .subscribe(Consumer { response ->
                    this.onHideResponse(
                            message,
                            response
                    )
                }, Consumer { ErrorLogger.logException(it) })
        )
    }

    private fun onHideStarted(disposable: Disposable) {
        this.view?.showProgress()
    }

    private fun onHideFinished() {
        this.view?.hideProgress()
    }

    private fun onHideResponse(message: Message, response: ServerResponse<*>) {
        val errors = response.errors
        // Only the first error is shown; if that entry is null, nothing is shown.
        if (!errors.isNullOrEmpty()) {
            val error = errors.first()
            if (error != null) {
                this.view?.showMessage(error.title)
            }
        } else {
            val deleteResponse = response.data as ApiClientRx2.SimpleResultResponse?
            if (deleteResponse?.result == true) {
                // The stored unread count only drops when the dismissed message was still unread.
                if (!message.isRead){
                    this.preferencesHelper.decrementNotReadMessageCount()
                }
                this.view?.onMessageDismissed(message)
                // The server list is fetched again so the list and tab counters match the server
                // after the delete.
                reloadMessages()
            }
        }
    }

    override fun onMessageSelected(message: Message) {
        if (message.isRead) {
            openMessage(message)
        } else {
            compositeDisposable.add(this.apiHelper.markMessageAsRead(message.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe{this.onReadStarted(it)}.doAfterTerminate{this.onReadFinished()}
                    .subscribe(Consumer { response -> this.onMarkReadResponse(message, response)},
                            Consumer{ErrorLogger.logException(it)})
            )
        }
    }

    private fun onReadStarted(disposable: Disposable) {
        this.view?.showProgress()
    }

    private fun onReadFinished() {
        this.view?.hideProgress()
    }

    private fun onMarkReadResponse(message: Message, response: ServerResponse<*>) {
        val errors = response.errors
        if (!errors.isNullOrEmpty()) {
            val error = errors.first()
            if (error != null) {
                this.view?.showMessage(error.title)
            }
        } else {
            val readResponse = response.data as ApiClientRx2.SimpleResultResponse?
            if (readResponse?.result == true){
                // The count is decremented before setRead so that the view is told about a message
                // already marked read.
                preferencesHelper.decrementNotReadMessageCount()
                message.setRead(true)
                this.view?.onMessageRead(message)
                openMessage(message)
            }
        }
    }


    private fun openMessage(message: Message) {
        when (message.options.type) {
            "status" -> view?.openStatus(message.options.id)
            "category" -> {
                val category = Category()
                category.id = message.options.id.toLong()
                category.title = message.options.title
                view?.openCategory(category)
            }
            "news" -> view?.openNews(message.options.id)
            "action" -> view?.openAction(message.options.id)
            "personal_offer" -> view?.openPersonalOffer()
            else -> reloadMessages()
        }
    }

    /**
     * Shows progress while loading, unlike reloadMessages, which refreshes silently in the
     * background.
     */
    private fun loadMessages() {
        compositeDisposable.add(this.apiHelper.getMessages(preferencesHelper.getPushToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onLoadStarted(it) }.doAfterTerminate { onLoadFinished() }
                .subscribe(Consumer { response -> this.onMessagesLoaded(response) }, Consumer {
                    ErrorLogger.logException(
                            it
                    )
                })
        )
    }

    private fun onLoadStarted(disposable: Disposable) {
        this.view?.showProgress()
    }

    private fun onLoadFinished() {
        this.view?.hideProgress()
    }

    private fun onMessagesLoaded(response: ServerResponse<*>) {
        val errors = response.errors
        if (!errors.isNullOrEmpty()) {
            val error = errors.first()
            if (error != null) {
                this.view?.showMessage(error.title)
            }
        } else {
            val messagesResponse = response.data as ApiClientRx2.MessagesResponse?
            messages = messagesResponse?.messages
            // Stores unread across both tabs, e.g. 3 unread status and 2 unread other messages
            // give 5.
            messages?.run { this@MessagesPresenterImpl.preferencesHelper.setNotReadMessageCount(this.count { m -> !m.isRead }) }
            view?.updateTab(tab, countUnreadStatus(), countUnreadNonStatus())
            showMessages()
        }
    }

    private fun reloadMessages() {
        compositeDisposable.add(this.apiHelper.getMessages(preferencesHelper.getPushToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> this.onMessagesReloaded(response) }, Consumer {
                    ErrorLogger.logException(it)
                })
        )
    }

    private fun onMessagesReloaded(response: ServerResponse<*>) {
        // Response errors are not checked here; missing data sets messages to null, so both
        // counters become null.
        val messagesResponse = response.data as ApiClientRx2.MessagesResponse?
        messages = messagesResponse?.messages
        this.view?.updateUnreadCounters(countUnreadStatus(), countUnreadNonStatus())
        messages?.run { this@MessagesPresenterImpl.preferencesHelper.setNotReadMessageCount(this.count { m -> !m.isRead }) }
    }

    // Tab 0 shows status messages, tab 1 all other messages
    private fun showMessages() {
        // Tab values other than 0 and 1 clear the list.
        when (tab) {
            0 -> this.view?.showStatusMessages(getStatusMessages() ?: listOf())
            1 -> this.view?.showNonStatusMessages(getNonStatusMessages() ?: listOf())
            else -> this.view?.clearMessages()
        }
    }

    /**
     * Null when no messages are loaded, not zero.
     */
    private fun countUnreadStatus(): Int? = getStatusMessages()?.count { !it.isRead }

    private fun getStatusMessages(): List<Message>? = messages?.filter { it.options.type == "status" }

    private fun countUnreadNonStatus(): Int? = getNonStatusMessages()?.count { !it.isRead }

    private fun getNonStatusMessages(): List<Message>? = messages?.filter { it.options.type != "status" }

    override fun onStop() {
        // The view is cleared before disposing, so any callback that still runs finds no view and
        // does nothing.
        this.view = null
        compositeDisposable.dispose()
    }
}
