/*
 * Turns query-text changes into delayed search starts for an attached SearchView2. Each
 * onQueryChanged clears the view on empty input, sets the loading state and disposes any pending
 * search. For a query of three or more characters it then schedules one emission of that query,
 * which reaches onStartSearch on the main thread after 1.5 s. The view is held in a nullable field
 * that attachView sets and onDestroy clears, and onDestroy also disposes the pending search.
 */
package app.search

import app.ui.common.ErrorLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchPresenterImpl @Inject constructor()  : SearchPresenter
{

    companion object {}

    override fun resetSearch() {
        // Only resets the view; a search already scheduled by onQueryChanged stays pending.
        view?.let {
            it.resetView()
            it.setLoading(false)
        }
    }

    private var searchDisposable: Disposable? = null
    private var view: SearchView2? = null

    override fun onDestroy() {
        setView(null)
        // Disposing stops a search that is still waiting out its delay.
        searchDisposable?.dispose()
    }

    override fun onQueryChanged(query: String) {
        val length = query.length
        if (length == 0) {
            view?.onClear?.invoke()
        }
        view?.setLoading(length > 0)
        // Any change drops the previous delayed search, so a shortened or cleared query runs no
        // search for the old text, and a search starts 1.5 s after the last query change
        searchDisposable?.dispose()
        // Queries of one or two characters turn loading on but start no search. For example, "ab"
        // shows loading and nothing follows, while "abc" calls onStartSearch("abc") after 1.5 s.
        if (length > 2) {
            searchDisposable = Observable.create { value: ObservableEmitter<String> -> emitQuery(query, value) }
                .subscribeOn(Schedulers.io())
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notifyStartSearch(it) }) { throwable: Throwable -> logError(throwable) }
        }
    }

    override fun attachView(view: SearchView2) {
        setView(view)
    }

    fun getView(): SearchView2?  = view

    private fun emitQuery(query: String, emitter: ObservableEmitter<String>) {
        emitter.onNext(query)
    }

    private fun logError(throwable: Throwable) {
        ErrorLogger.logException(throwable)
    }

    private fun notifyStartSearch(query: String) {
        // onStartSearch is nullable, so a view that supplies no callback gets nothing.
        view?.onStartSearch?.invoke(query)
    }

    fun setView(view: SearchView2?) {
        this.view = view
    }


}
