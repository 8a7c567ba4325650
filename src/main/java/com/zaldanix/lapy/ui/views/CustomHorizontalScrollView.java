/*
 * Adds no behavior to HorizontalScrollView. Its only constructor takes an attribute set, so it can
 * be inflated from a layout.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
