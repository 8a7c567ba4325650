/*
 * Linear layout manager that passes every item's layout params, from all three factory methods,
 * through adjustItemWidth. The menu count is read from the supplied lambda each time params are
 * made, so it reflects the data at that moment.
 */
package com.lansatec.home.presentation.home.adapter.viewholder.topcards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class TopCardsLayoutManager(
  context: Context,
  private val getMenusCount: () -> Int
) : LinearLayoutManager(context) {

  /**
   * Inner width between paddings; zero until the RecyclerView has been measured.
   */
  private fun getAvailableWidth() = width - paddingStart - paddingEnd

  override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
    val layoutParams = super.generateLayoutParams(lp)
    return adjustItemWidth(layoutParams)
  }

  override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
    val layoutParams = super.generateLayoutParams(c, attrs)
    return adjustItemWidth(layoutParams)
  }

  override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
    val layoutParams = super.generateDefaultLayoutParams()
    return adjustItemWidth(layoutParams)
  }

  // With fewer than three menus each card gets a fixed share of the available width
  private fun adjustItemWidth(
    layoutParams: RecyclerView.LayoutParams
  ): RecyclerView.LayoutParams {
    if (getMenusCount.invoke() < 3) {
      // Example: 1000 px wide with 16 px padding on each side gives 968 × 0.4574 = 442.76,
      // truncated to 442 px. With three or more menus the width from super is kept.
      layoutParams.width = (getAvailableWidth() * CARD_WIDTH_MULTIPLIER).toInt()
    }
    return layoutParams
  }

  companion object {
    private const val CARD_WIDTH_MULTIPLIER = 0.4574F
  }
}
