package com.zaldanix.lapy.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zaldanix.lapy.R;

/**
 * Bar with two thumbs that select a range between a minimum and a maximum. Values are reported
 * in the number type last given to the bar (Integer for prices, Double for weights), so an Integer
 * bar reports whole numbers. Listeners hear every change while a thumb is dragged and once more
 * when it is released.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Listener with typed values.
     */
    public interface OnRangeChangedListener<T> {
        void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

        void onRangeFinished();
    }

    /**
     * Listener for callers that do not know the value type.
     */
    public interface OnRangeSeekBarChangeListener {
        void onRangeChanged(RangeSeekBar<?> bar, Object minValue, Object maxValue);

        void onRangeReleased();
    }

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;

    private double absoluteMin = 0;
    private double absoluteMax = 100;
    private double selectedMin = 0;
    private double selectedMax = 100;
    private Class<? extends Number> valueType = Integer.class;
    private int pressedThumb = NO_THUMB;

    private OnRangeChangedListener<T> rangeChangedListener;
    private OnRangeSeekBarChangeListener changeListener;

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineHeight = 3 * density;
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        linePaint.setColor(Color.LTGRAY);
        rangePaint.setColor(accent);
        thumbPaint.setColor(accent);
    }

    public void setRange(Number min, Number max) {
        setBounds(min, max);
    }

    public void setPriceRange(Integer min, Integer max) {
        setBounds(min, max);
    }

    public void setWeightRange(Double min, Double max) {
        setBounds(min, max);
    }

    /**
     * A value outside the bounds is clamped, and the minimum never passes the maximum.
     */
    public void setSelectedMinValue(T value) {
        valueType = value.getClass();
        selectedMin = Math.max(absoluteMin, Math.min(value.doubleValue(), selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        valueType = value.getClass();
        selectedMax = Math.min(absoluteMax, Math.max(value.doubleValue(), selectedMin));
        invalidate();
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeChangedListener<T> listener) {
        rangeChangedListener = listener;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        changeListener = listener;
    }

    /**
     * The bounds start fully selected; equal bounds leave nothing to drag.
     */
    private void setBounds(Number min, Number max) {
        valueType = min.getClass();
        absoluteMin = min.doubleValue();
        absoluteMax = Math.max(absoluteMin, max.doubleValue());
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        Number number;
        if (valueType == Integer.class) {
            number = (int) Math.round(value);
        } else if (valueType == Long.class) {
            number = Math.round(value);
        } else if (valueType == Float.class) {
            number = (float) value;
        } else {
            number = value;
        }
        return (T) number;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float lineStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(double value) {
        double span = absoluteMax - absoluteMin;
        double fraction = span <= 0 ? 0 : (value - absoluteMin) / span;
        return (float) (lineStart() + fraction * (lineEnd() - lineStart()));
    }

    private double xToValue(float x) {
        float width = lineEnd() - lineStart();
        if (width <= 0) {
            return absoluteMin;
        }
        double fraction = Math.max(0, Math.min(1, (x - lineStart()) / width));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - lineHeight / 2;
        float bottom = centerY + lineHeight / 2;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawRect(lineStart(), top, lineEnd(), bottom, linePaint);
        canvas.drawRect(minX, top, maxX, bottom, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = nearestThumb(x);
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    notifyReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * When both thumbs sit on one spot, a touch to the right of it takes the maximum thumb.
     */
    private int nearestThumb(float x) {
        float minDistance = Math.abs(x - valueToX(selectedMin));
        float maxDistance = Math.abs(x - valueToX(selectedMax));
        if (minDistance < maxDistance || (minDistance == maxDistance && x < valueToX(selectedMin))) {
            return MIN_THUMB;
        }
        return MAX_THUMB;
    }

    private void moveThumb(float x) {
        double value = xToValue(x);
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        T min = getSelectedMinValue();
        T max = getSelectedMaxValue();
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeChanged(this, min, max);
        }
        if (changeListener != null) {
            changeListener.onRangeChanged(this, min, max);
        }
    }

    private void notifyReleased() {
        if (rangeChangedListener != null) {
            rangeChangedListener.onRangeFinished();
        }
        if (changeListener != null) {
            changeListener.onRangeReleased();
        }
    }
}
