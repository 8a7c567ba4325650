/*
 * Mirrors ViewPager2 page events onto a PageIndicatorView one to one, with no position mapping.
 * bindPageCount clears the selection, sets the dot count and registers the callback; detach
 * removes it, for example when the view goes away.
 */
package app.ui.common

import androidx.viewpager2.widget.ViewPager2
import com.rd.PageIndicatorView

class PageIndicatorBinder(private val viewPager2: ViewPager2,
                          private val pageIndicatorView: PageIndicatorView) {

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            pageIndicatorView.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float,
                                    positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            pageIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            pageIndicatorView.onPageSelected(position)
        }
    }

    fun bindPageCount(pageCount: Int) {
        // Removing the callback first means that calling bindPageCount again, for example after
        // reloading data, does not register it twice.
        detach()
        pageIndicatorView.run {
            clearSelection()
            count = pageCount
        }
        viewPager2.registerOnPageChangeCallback(pageCallback)
    }

    fun detach() {
        viewPager2.unregisterOnPageChangeCallback(pageCallback)
    }

}
