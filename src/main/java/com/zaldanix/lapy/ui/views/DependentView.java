/*
 * A LinearLayout that takes touch events only while the CustomScrollView with id vScroll in the
 * same root has isScrollLocked set. Otherwise dispatch returns false, and neither this layout nor
 * its children see the event.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class DependentView extends LinearLayout {

    public DependentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        CustomScrollView scrollView = getRootView().findViewById(R.id.vScroll);
        if (!scrollView.isScrollLocked)
            return false;
        else
            return super.dispatchTouchEvent(ev);
    }
}
