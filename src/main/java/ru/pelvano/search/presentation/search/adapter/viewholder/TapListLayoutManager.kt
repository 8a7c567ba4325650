/*
 * Lays taps out left to right in wrapping rows, starting at the row start and stretched to row
 * height. It keeps only the first two rows the base class computes.
 */
package ru.pelvano.search.presentation.search.adapter.viewholder

import android.content.Context
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * Limits taps to 2 lines
 */
class TapListLayoutManager(context: Context) : FlexboxLayoutManager(context) {

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val result = super.getFlexLinesInternal()
        val resultSize = result.size
        // Trims the base class's line list in place: five lines become two, and one or two lines
        // are left untouched.
        if (resultSize > 2) result.subList(2, resultSize).clear()

        return result
    }

    override fun getJustifyContent(): Int = JustifyContent.FLEX_START

    override fun getFlexDirection(): Int = FlexDirection.ROW

    override fun getFlexWrap(): Int = FlexWrap.WRAP

    override fun getAlignItems(): Int = AlignItems.STRETCH

}
