package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Small five-star bar that shows a product's rating; it cannot be changed by touch.
 */
public class ProductRatingBar extends AppCompatRatingBar {

    private static final int STARS = 5;

    public ProductRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(STARS);
        setStepSize(0.1f);
        setIsIndicator(true);
    }

    /**
     * A missing rating shows as no stars.
     */
    public void setRating(@Nullable Float rating) {
        setRating(rating == null ? 0f : rating.floatValue());
    }
}
