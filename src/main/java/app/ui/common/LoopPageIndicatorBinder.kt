/*
 * Forwards ViewPager2 page events to a PageIndicatorView for a looping pager whose positions run
 * past the real item count. Each position is folded back to a real index with modulo.
 * attachWithCount sets the number of rings and registers the callback, and detach removes it.
 */
package app.ui.common

import androidx.viewpager2.widget.ViewPager2
import com.rd.PageIndicatorView

class LoopPageIndicatorBinder(private val pageIndicatorView: PageIndicatorView,
                              private val viewPager: ViewPager2) {

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            pageIndicatorView.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float,
                                    positionOffsetPixels: Int) {
            // For example, with a count of 5, position 12 maps to indicator dot 2. The count must
            // be above zero before events arrive, because modulo by zero throws.
            val realPos = position % pageIndicatorView.count
            pageIndicatorView.onPageScrolled(realPos, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            val realPos = position % pageIndicatorView.count
            pageIndicatorView.onPageSelected(realPos)
        }
    }

    fun detach() {
        viewPager.unregisterOnPageChangeCallback(pageCallback)
    }

    fun attachWithCount(ringsCount: Int) {
        // Unregistering first means repeated calls leave a single registration.
        detach()
        pageIndicatorView.run {
            count = ringsCount
            clearSelection()
        }
        viewPager.registerOnPageChangeCallback(pageCallback)
    }

}
