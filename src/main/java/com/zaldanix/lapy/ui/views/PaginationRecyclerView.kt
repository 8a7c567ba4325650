/*
 * A RecyclerView that calls onScrolledToBottom once each time the adapter's item count grows and
 * the user then scrolls the last item fully into view. The scroll listener arms itself when the
 * count rises past lastLoadedCount. It fires and disarms when the final position is reached.
 * Replacing the adapter resets the recorded count.
 */
package com.zaldanix.lapy.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Despite its name, false means armed and waiting for the bottom.
     */
    private var notLoading = true
    private var itemCount = 0
    private var lastLoadedCount = 0
    private val prefetchDistance = 1

    var onScrolledToBottom: (() -> Unit)? = null

    private fun installScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                val mng = layoutManager as LinearLayoutManager?
                itemCount = adapter?.itemCount ?: 0
                // With 20 items, this arms and records 20. Reaching position 19 fires once, and
                // nothing fires again until the count exceeds 20.
                if (notLoading && itemCount > lastLoadedCount) {
                    notLoading = false
                    lastLoadedCount = itemCount
                }
                // Request the next page once the last item is fully visible
                if (!notLoading && mng?.findLastCompletelyVisibleItemPosition() == itemCount - prefetchDistance) {
                    onScrolledToBottom?.let { it() }
                    notLoading = true
                }
            }
        })
    }

    init {
        installScrollListener()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // A new adapter's count is compared against zero, so its first scroll arms the listener
        // again.
        lastLoadedCount = 0
    }
}
