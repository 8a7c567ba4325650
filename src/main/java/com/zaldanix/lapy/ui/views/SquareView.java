/*
 * A plain View that measures itself square, using the width spec's size for both sides.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SquareView extends View {

    public SquareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Height follows the measured width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The width size is used whatever the spec's mode.
        setMeasuredDimension(width, width);

    }
}
