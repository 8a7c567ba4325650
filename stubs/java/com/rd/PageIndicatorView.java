// Stand-in for PageIndicatorView (com.rd), which no registry serves:
// a row of dots, one per page, with the selected page's dot highlighted and sliding while the
// pager scrolls. In a layout it may name its pager with app:piv_viewPager (plus app:piv_radius,
// app:piv_padding, app:piv_selectedColor, app:piv_unselectedColor), read if the app declares them.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int scrollPosition;
    private float scrollOffset;
    private float radius;
    private float padding;
    private int selectedColor = Color.parseColor("#33B5E5");
    private int unselectedColor = Color.parseColor("#33000000");

    /**
     * The pager is found only through the layout's piv_viewPager id, looked up among ancestors
     * when the view is attached. The public library also offers setViewPager and releaseViewPager
     * for wiring one in code; this stub has neither.
     */
    private int viewPagerId = View.NO_ID;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            syncWithPager();
        }
    };
    private final ViewPager.OnAdapterChangeListener adapterChangeListener =
            (pager, oldAdapter, newAdapter) -> observeAdapter(newAdapter);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = dp(3);
        padding = dp(8);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        scrollPosition = selection;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        int newCount = Math.max(0, count);
        if (newCount == this.count) {
            return;
        }
        this.count = newCount;
        setSelection(selection);
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /** Highlights the dot of the given page, kept within 0..count-1. */
    public void setSelection(int position) {
        int clamped = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
        selection = clamped;
        scrollPosition = clamped;
        scrollOffset = 0f;
        invalidate();
    }

    /** Same as {@link #setSelection(int)}. */
    public void setSelected(int position) {
        setSelection(position);
    }

    /** Drops the selection and any scroll progress, going back to the first dot. */
    public void clearSelection() {
        selection = 0;
        scrollPosition = 0;
        scrollOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= count) {
            return;
        }
        scrollPosition = position;
        // Past the last dot there is nowhere to slide to.
        scrollOffset = position + 1 < count ? Math.max(0f, Math.min(positionOffset, 1f)) : 0f;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= count) {
            return;
        }
        selection = position;
        if (scrollOffset == 0f) {
            scrollPosition = position;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = selection;
            scrollOffset = 0f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float diameter = radius * 2f;
        int contentWidth = count == 0 ? 0 : Math.round(count * diameter + (count - 1) * padding);
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        int height = Math.round(diameter) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float step = radius * 2f + padding;
        float contentWidth = count * radius * 2f + (count - 1) * padding;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + Math.max(0f, (available - contentWidth) / 2f) + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        paint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, centerY, radius, paint);
        }
        paint.setColor(selectedColor);
        // Only one look is drawn: the highlighted dot follows the scroll offset. The public
        // library's animation types are absent here, as are its setters for radius, padding and
        // colours.
        float selectedX = startX + (scrollOffset > 0f ? scrollPosition + scrollOffset : selection) * step;
        canvas.drawCircle(selectedX, centerY, radius, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPagerId == View.NO_ID || viewPager != null) {
            return;
        }
        View found = findInAncestors(viewPagerId);
        if (found instanceof ViewPager) {
            viewPager = (ViewPager) found;
            viewPager.addOnPageChangeListener(this);
            viewPager.addOnAdapterChangeListener(adapterChangeListener);
            observeAdapter(viewPager.getAdapter());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            observeAdapter(null);
            viewPager = null;
        }
        super.onDetachedFromWindow();
    }

    private void observeAdapter(@Nullable PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        syncWithPager();
    }

    private void syncWithPager() {
        if (viewPager == null) {
            return;
        }
        setCount(observedAdapter == null ? 0 : observedAdapter.getCount());
        setSelection(viewPager.getCurrentItem());
    }

    private View findInAncestors(int id) {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View match = ((View) parent).findViewById(id);
            if (match != null) {
                return match;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int attr = attrId(context, "piv_viewPager");
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            viewPagerId = a.getResourceId(0, View.NO_ID);
            a.recycle();
        }
        attr = attrId(context, "piv_radius");
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            radius = a.getDimension(0, radius);
            a.recycle();
        }
        attr = attrId(context, "piv_padding");
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            padding = a.getDimension(0, padding);
            a.recycle();
        }
        attr = attrId(context, "piv_selectedColor");
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            selectedColor = a.getColor(0, selectedColor);
            a.recycle();
        }
        attr = attrId(context, "piv_unselectedColor");
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            unselectedColor = a.getColor(0, unselectedColor);
            a.recycle();
        }
    }

    /** The id of an attribute the app declares under this name, or 0 if it declares none. */
    private static int attrId(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
