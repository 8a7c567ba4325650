/*
 * A linear RecyclerView layout manager whose scrolling can be switched off at runtime.
 */
package ru.pelvano.landing.presentation.landing.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class LockableLinearLayoutManager(context: Context) :
    LinearLayoutManager(context) {

    /**
     * Starts true, so the list scrolls until a caller clears it.
     */
    var scrollEnabled = true

    // Scrolling is allowed only while scrollEnabled is set.
    override fun canScrollVertically() = scrollEnabled

}
