/*
 * A LinearLayout that sets isScrollLocked to true on the root's vScroll CustomScrollView every
 * time a touch passes through it, then dispatches the touch as normal.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class TransparentView extends LinearLayout {

    public TransparentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The view is looked up on every event, and this class never sets the flag back to false.
        CustomScrollView scrollView = getRootView().findViewById(R.id.vScroll);
        scrollView.isScrollLocked = true;
        return super.dispatchTouchEvent(ev);
    }

}
