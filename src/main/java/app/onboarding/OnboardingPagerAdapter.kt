/*
 * Supplies the six onboarding pages to a ViewPager. Positions 0 to 4 show a title, subtitle and
 * image, and the final page has a button that calls onChooseCityClick. The pager tracks each page
 * by its view, so adding the view to the container and removing it again is the whole page
 * lifecycle.
 */
package app.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.databinding.OnboardingItemBinding
import app.databinding.OnboardingLastItemBinding
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R

class OnboardingPagerAdapter(
    private val onChooseCityClick: () -> Unit
) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * Positions run from 0 to 5, and position 5 is the final page.
     */
    override fun getCount() = 6 // включая завершающую страницу

    /**
     * obj is the root view that instantiateItem returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The binding inflates with attachToParent set to true, so the page is already in the
        // container when its root is returned.
        val view = if (position == 5) {
            OnboardingLastItemBinding.inflate(container.context.inflater(), container, true).apply {
                chooseCity.setOnClickListener { onChooseCityClick() }
            }.root
        } else {
            OnboardingItemBinding.inflate(container.context.inflater(), container, true).apply {
                title.setText(getTitleResId(position))
                subtitle.setText(getSubTitleResId(position))
                image.setImageResource(getImageResId(position))
            }.root
        }
        return view
    }

    /**
     * Position 4 falls to the else branch here and in the two lookups below. Position 5 never
     * reaches these lookups.
     */
    private fun getTitleResId(position: Int) = when (position) {
        0 -> R.string.onboarding_title_0
        1 -> R.string.onboarding_title_1
        2 -> R.string.onboarding_title_2
        3 -> R.string.onboarding_title_3
        else -> R.string.onboarding_title_4
    }

    private fun getSubTitleResId(position: Int) = when (position) {
        0 -> R.string.onboarding_subtitle_0
        1 -> R.string.onboarding_subtitle_1
        2 -> R.string.onboarding_subtitle_2
        3 -> R.string.onboarding_subtitle_3
        else -> R.string.onboarding_subtitle_4
    }

    private fun getImageResId(position: Int) = when (position) {
        0 -> R.drawable.onboarding_image_0
        1 -> R.drawable.onboarding_image_1
        2 -> R.drawable.onboarding_image_2
        3 -> R.drawable.onboarding_image_3
        else -> R.drawable.onboarding_image_4
    }
}
