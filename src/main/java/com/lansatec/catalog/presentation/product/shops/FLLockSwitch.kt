/*
 * A two-label switch drawn entirely by its own drawables: the track paints both labels in its left
 * and right halves, and the half-width thumb covers one half and repeats the selected label.
 * Styled attributes read during construction supply colors, texts, sizes, paddings and the icon,
 * and the three paints copy them once. onMeasure sizes the view from the wider label,
 * onSizeChanged sizes the drawables to match, and setLockedState pins the selection to the other
 * side, disables input and draws the locked label in the disabled color with the icon beside it.
 */
package com.lansatec.catalog.presentation.product.shops

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.toBitmap

import commonresources.QLCommonR

import ld0.k_2

import lock.LockState

import resources.R2

import x1.d_2

import kotlin.math.max

internal class FLLockSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    @ColorInt
    private var textColor: Int = DEFAULT_INT

    @ColorInt
    private var rightTextColor: Int = DEFAULT_INT

    @ColorInt
    private var thumbColor: Int = DEFAULT_INT

    @ColorInt
    private var trackColor: Int = DEFAULT_INT

    @ColorInt
    private var disabledTextColor: Int = DEFAULT_INT

    private var horizontalPadding: Float = DEFAULT_FLOAT
    private var verticalPadding: Float = DEFAULT_FLOAT
    private var iconMargin: Float = DEFAULT_FLOAT
    private var textSize: Float = DEFAULT_FLOAT

    /**
     * NOTHING leaves the switch interactive and reserves no icon space; LEFT or RIGHT adds the
     * icon and its margin to the measured width.
     */
    private var lockState = LockState.NOTHING

    /**
     * Drawn to the left of the locked label; readAttributes may replace the default loaded in
     * init.
     */
    private var icon: Bitmap

    private var leftText = EMPTY_TEXT
    private var rightText = EMPTY_TEXT

    private val thumbPaint: Paint
    private val rightPaint: Paint
    private val disabledPaint: Paint

    /**
     * Both providers measure with rightPaint, so the two labels are compared at the same size and
     * typeface; each call returns the pixel width and height of the text bounds.
     */
    private val leftTextSizeProvider: () -> Pair<Int, Int>
    private val rightTextSizeProvider: () -> Pair<Int, Int>

    private var typeface: Typeface

    init {
        // The default icon is loaded first so the non-null property is assigned even if the icon
        // attribute is absent.
        icon = checkNotNull(
            d_2.getDrawable(context, QLCommonR.drawable.fl_ic_key)
        ) { "The font must be available" }.toBitmap()
        typeface = checkNotNull(
            k_2.d(context, QLCommonR.font.open_sans)
        ) { "The font must be available" }
        // Must run before the paints and drawables are built, since they copy textSize and the
        // colors once; later changes to those fields don't reach them.
        readAttributes(attrs)
        // Cleared so only the track drawable paints behind the thumb.
        background = null
        trackDrawable = TrackDrawable()
        thumbDrawable = ThumbDrawable()

        thumbPaint = Paint().apply {
            isAntiAlias = true
            textSize = this@FLLockSwitch.textSize
            color = textColor
            typeface = this@FLLockSwitch.typeface
        }

        rightPaint = Paint().apply {
            isAntiAlias = true
            textSize = this@FLLockSwitch.textSize
            color = rightTextColor
            typeface = this@FLLockSwitch.typeface
        }

        disabledPaint = Paint().apply {
            isAntiAlias = true
            textSize = this@FLLockSwitch.textSize
            color = disabledTextColor
            typeface = this@FLLockSwitch.typeface
        }

        leftTextSizeProvider = {
            Rect().apply {
                rightPaint.getTextBounds(leftText, 0, leftText.length, this)
            }.run {
                Pair(width(), height())
            }
        }

        rightTextSizeProvider = {
            Rect().apply {
                rightPaint.getTextBounds(rightText, 0, rightText.length, this)
            }.run {
                Pair(width(), height())
            }
        }
    }

    /**
     * Checked puts the thumb over the right half, so it shows the right label.
     */
    private fun readSelectedText(): String = if (isChecked) rightText else leftText

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R2.Styleable.FlTextLockSwitch, 0, 0).apply {
            textColor = getColor(R2.Styleable.FlTextLockSwitch_textColor, DEFAULT_INT)
            rightTextColor = getColor(R2.Styleable.FlTextLockSwitch_rightTextColor, DEFAULT_INT)
            thumbColor = getColor(R2.Styleable.FlTextLockSwitch_thumbColor, DEFAULT_INT)
            trackColor = getColor(R2.Styleable.FlTextLockSwitch_trackColor, DEFAULT_INT)
            disabledTextColor = getColor(R2.Styleable.FlTextLockSwitch_disabledTextColor, DEFAULT_INT)

            icon = checkNotNull(getDrawable(R2.Styleable.FlTextLockSwitch_icon)
                ?: d_2.getDrawable(
                    context,
                    QLCommonR.drawable.fl_ic_key
                )) { "The icon must be available" }.toBitmap()

            leftText = getString(R2.Styleable.FlTextLockSwitch_leftText) ?: EMPTY_TEXT
            rightText = getString(R2.Styleable.FlTextLockSwitch_rightText) ?: EMPTY_TEXT
            textSize = getDimension(R2.Styleable.FlTextLockSwitch_textSize, DEFAULT_FLOAT)

            horizontalPadding = getDimension(R2.Styleable.FlTextLockSwitch_horizontalPadding, DEFAULT_FLOAT)
            verticalPadding = getDimension(R2.Styleable.FlTextLockSwitch_verticalPadding, DEFAULT_FLOAT)

            iconMargin = getDimension(R2.Styleable.FlTextLockSwitch_iconMargin, DEFAULT_FLOAT)

            recycle()
        }
    }

    /**
     * Worked example: horizontalPadding 8, widest label 40, icon 16 wide, iconMargin 4, lockState
     * LEFT gives width 16 + (16 + 80) + 20 = 132. Height is the largest of the two text heights
     * and the icon's width, plus twice verticalPadding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val leftTextSize = leftTextSizeProvider()
        val leftTextWidth = leftTextSize.first
        val leftTextHeight = leftTextSize.second

        val rightTextSize = rightTextSizeProvider()
        val rightTextWidth = rightTextSize.first
        val rightTextHeight = rightTextSize.second

        // Space for the icon is reserved only while a side is locked, which is why setLockedState
        // requests a new layout.
        val iconMarginSpace =
            if (lockState != LockState.NOTHING) icon.width + iconMargin.toInt() else 0
        val validatedIconWidth = if (lockState != LockState.NOTHING) icon.width else 0

        // Both halves are as wide as the widest text, each padded on both sides
        setMeasuredDimension(
            ((2 * horizontalPadding) + ((2 * horizontalPadding) + (2.toFloat() * max(
                leftTextWidth,
                rightTextWidth
            ))) + iconMarginSpace).toInt(),
            (max(leftTextHeight, max(rightTextHeight, validatedIconWidth)).toFloat() + (2 * verticalPadding)).toInt()
        )
    }

    /**
     * The thumb gets half the width so it covers exactly one track half.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        (trackDrawable as GradientDrawable).setSize(w, h)
        (thumbDrawable as GradientDrawable).setSize(w / 2, h)
    }

    /**
     * Repeating the current state does nothing. NOTHING re-enables the switch but keeps whatever
     * checked value it had; RIGHT forces the left label selected and LEFT the right one.
     */
    fun setLockedState(locked: LockState) {
        if (lockState != locked) {
            lockState = locked
            when (lockState) {
                LockState.RIGHT -> {
                    isChecked = false
                    isEnabled = false
                }
                LockState.LEFT -> {
                    isChecked = true
                    isEnabled = false
                }
                LockState.NOTHING -> {
                    isEnabled = true
                }
            }
            requestLayout()
            invalidate()
        }
    }

    /**
     * Centers the text's measured width horizontally and puts the baseline where the
     * ascent-to-descent box is vertically centered. Example: ascent -20, descent 5, bounds centerY
     * 50 gives a box center of 12.5 and baseline 50 - 12.5 + 20 = 57.5, so the box spans 37.5 to
     * 62.5. A null text draws nothing, icon included.
     */
    fun drawCenteredText(
        canvas: Canvas,
        bounds: Rect,
        paint: Paint,
        text: CharSequence?,
        drawIcon: Boolean
    ) {
        if (text == null) return
        val textBounds = RectF()
        textBounds.right = paint.measureText(text, 0, text.length)
        textBounds.bottom = paint.descent() - paint.ascent()

        textBounds.left += (bounds.centerX() - textBounds.centerX())
        textBounds.top += (bounds.centerY() - textBounds.centerY() - paint.ascent())

        textBounds.bottom = textBounds.top + paint.descent()

        canvas.drawText(text.toString(), textBounds.left, textBounds.top, paint)

        // The icon sits iconMargin left of the text start, vertically centered in the bounds
        // rather than on the text.
        if (drawIcon) canvas.drawBitmap(
            icon,
            textBounds.left - iconMargin - icon.width,
            (bounds.centerY() - (icon.height / 2)).toFloat(),
            null
        )
    }

    /**
     * Keeps its own copy of the bounds so draw can center the selected label on the thumb; a
     * corner radius of half the height makes it a pill.
     */
    private inner class ThumbDrawable : GradientDrawable() {

        private val bounds = android.graphics.Rect()

        init {
            setColor(thumbColor)
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            drawCenteredText(canvas, bounds, thumbPaint, readSelectedText(), false)
        }

        override fun onBoundsChange(r: Rect) {
            super.onBoundsChange(r)
            cornerRadius = r.height() / 2f
            this@ThumbDrawable.bounds.set(r)
        }
    }

    /**
     * Paints the track and both labels, each centered in its own half.
     */
    private inner class TrackDrawable : GradientDrawable() {

        private val leftBounds = android.graphics.Rect()
        private val rightBounds: android.graphics.Rect = android.graphics.Rect()

        init {
            setColor(trackColor)
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)

            // The locked label uses disabledPaint and every other label the field rightPaint; the
            // local rightPaint shadows that field.
            val leftPaint = if (lockState == LockState.LEFT) disabledPaint else rightPaint
            val rightPaint = if (lockState == LockState.RIGHT) disabledPaint else rightPaint

            leftBounds.run {
                drawCenteredText(canvas, this, leftPaint, leftText, lockState == LockState.LEFT)
            }

            rightBounds.run {
                drawCenteredText(canvas, this, rightPaint, rightText, lockState == LockState.RIGHT)
            }
        }

        override fun onBoundsChange(r: Rect) {
            super.onBoundsChange(r)
            cornerRadius = r.height() / 2f
            // Example: r = (0, 0, 120, 40) gives a left half of (0, 0, 60, 40), and offsetting a
            // copy by 60 gives a right half of (60, 0, 120, 40).
            leftBounds.set(r).also { leftBounds.right /= 2 }
            rightBounds.set(leftBounds)
            rightBounds.offset(leftBounds.right, 0)
        }
    }

    companion object {
        private const val EMPTY_TEXT = ""
        private const val DEFAULT_INT = 0
        private const val DEFAULT_FLOAT = 0f
        private const val DEFAULT_SHADOW_RADIUS = 2
        private const val DEFAULT_SHADOW_WIDTH = 2f
    }
}
