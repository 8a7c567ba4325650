/*
 * Shows a product rating as an icon from a size-specific set plus a formatted number label,
 * inflated into this ConstraintLayout. setRating stores the value as a one-decimal BigDecimal and
 * redraws through updateRatingView. When rating-button mode is on, a zero rating hides the icon
 * and label and shows the create-review frame instead. That mode is only checked inside setRating,
 * so setRatingButton must be called first.
 */
package com.lansatec.catalog.presentation.product.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import common.NumberFormatter
import databinding.ViewFlRatingBinding
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.JvmOverloads
import rating.RatingViewSize

internal class FLRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var ratingButtonEnabled = false

    /**
     * Supplies the eleven icons. Assigning it redraws nothing until the next updateRatingView
     * call.
     */
    var ratingViewSize = RatingViewSize.N16

    /**
     * Attached to this view on inflation, so the child views exist from construction onward.
     */
    private val binding: ViewFlRatingBinding = ViewFlRatingBinding.inflate(
        LayoutInflater.from(context), this,
        true
    )

    /**
     * Written only by setRating. Read by getRating and updateRatingView.
     */
    private var ratingValue = BigDecimal.ZERO

    /**
     * Uses an exact float comparison, so only 0f counts as no rating. For example, 0.1f shows the
     * icon and label.
     */
    private fun setVisibility(value: Float) {
        binding.frameCreateReview.visibility = if (value.equals(0f)) View.VISIBLE else View.GONE
        binding.tvLabel.visibility = if (value.equals(0f)) View.GONE else View.VISIBLE
        binding.ivRating.visibility = if (value.equals(0f)) View.GONE else View.VISIBLE
    }

    fun isRatingButtonEnabled(): Boolean {
        return ratingButtonEnabled
    }

    fun isLabelVisible(): Boolean {
        return binding.tvLabel.visibility == View.VISIBLE
    }

    fun updateRatingView() {
        // Rating out of five as a percentage; each tenth has its own icon.
        val starLevel = ratingValue.multiply(HUNDRED).divide(FIVE)
        val imageRes = when {
            starLevel < TEN -> ratingViewSize.icon0

            starLevel < TWENTY -> ratingViewSize.icon10

            starLevel < THIRTY -> ratingViewSize.icon20

            starLevel < FORTY -> ratingViewSize.icon30

            starLevel < FIFTY -> ratingViewSize.icon40

            starLevel < SIXTY -> ratingViewSize.icon50

            starLevel < SEVENTY -> ratingViewSize.icon60

            starLevel < EIGHTY -> ratingViewSize.icon70

            starLevel < NINETY -> ratingViewSize.icon80

            starLevel < HUNDRED -> ratingViewSize.icon90

            else -> ratingViewSize.icon100
        }

        binding.ivRating.setImageResource(imageRes)
        // The label shows the stored one-decimal value in NumberFormatter's format.
        binding.tvLabel.text = NumberFormatter.format(ratingValue)
    }

    fun getRating(): Float {
        return ratingValue.toFloat()
    }

    fun setRating(value: Float) {
        // Outside rating-button mode, visibility is left as the layout or setTextVisible set it.
        if (ratingButtonEnabled) {
            setVisibility(value)
        }
        // Going through toString keeps the float's short decimal form. For example, 3.7f becomes
        // 3.7 rather than its binary expansion, and 4f becomes 4.0.
        ratingValue = BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP)
        updateRatingView()
    }

    fun setTextVisible(value: Boolean) {
        // A later setRating in rating-button mode overrides this again.
        binding.tvLabel.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setRatingButton(value: Boolean) {
        // Takes effect only from the next setRating call.
        ratingButtonEnabled = value
    }

    private companion object {
        @Deprecated("")
        const val DEFAULT_MODE = 1

        /**
         * Bucket thresholds on the 0–100 percentage. FIVE is the top of the rating scale.
         */
        val TEN: BigDecimal = BigDecimal(10)
        val TWENTY: BigDecimal = BigDecimal(20)
        val THIRTY: BigDecimal = BigDecimal(30)
        val FORTY: BigDecimal = BigDecimal(40)
        val FIFTY: BigDecimal = BigDecimal(50)
        val SIXTY: BigDecimal = BigDecimal(60)
        val SEVENTY: BigDecimal = BigDecimal(70)
        val EIGHTY: BigDecimal = BigDecimal(80)
        val NINETY: BigDecimal = BigDecimal(90)
        val HUNDRED: BigDecimal = BigDecimal(100)
        val FIVE: BigDecimal = BigDecimal(5)
    }
}
