/*
 * A ScrollView that tells a VisibilityListener when the vertical scroll position crosses
 * hidePoint. Moving below the point reports false, and moving back above it reports true.
 */
package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewCustom extends ScrollView {

    public interface VisibilityListener{

        void onVisibilityChanged(boolean visibility);
    }

    private VisibilityListener listener;
    private int hidePoint = 0;
    /**
     * Starts true; the callback fires only when this flag flips.
     */
    boolean visible = true;


    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(listener != null){

            // A scroll position exactly equal to hidePoint changes nothing, and after one branch
            // flips the flag the other cannot, so a call gives at most one callback.
            if (!visible){
                if (t<hidePoint){
                    visible = true;
                    listener.onVisibilityChanged(true);
                }
            }

            if (visible){
                if (t>hidePoint){
                    visible = false;
                    listener.onVisibilityChanged(false);
                }
            }

        }

    }

    public void setHidePoint(int point){
        hidePoint = point;
    }
    
    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }
}
