/*
 * Draws a two-label switch on top of SwitchCompat, using its own track and thumb drawables. The
 * track paints one label in each half, and the half-width thumb paints the label of the current
 * checked side over it. Colors, text and sizes are read from attributes once in init. They are
 * copied into paints and drawables that are created afterwards, so the order in init matters.
 * setLockedState pins the switch to a side and adds a lock icon beside that side's label, which
 * also widens the measured size.
 */
package com.lansatec.ui.customswitch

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
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import design.R as DesignR
import kotlin.math.max
import lockstate.LockSide
import uikit.R

class FlTextLockSwitch @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

  @ColorInt
  private var leftTextColor = 0
  @ColorInt
  private var rightTextColor = 0
  @ColorInt
  private var thumbColor = 0
  @ColorInt
  private var checkedTextColor = 0
  @ColorInt
  private var trackColor = 0

  private var horizontalPadding = 0f

  private var verticalPadding = 0f

  private var iconMargin = 0f
  private var textSize = 0f

  /**
   * Starts as the default lock drawable and is then replaced in loadAttributes by the styled
   * lockDrawable, if one is set.
   */
  private var iconBitmap: Bitmap

  private var uncheckedText: String = EMPTY_STRING
  private var checkedText: String = EMPTY_STRING

  private var typeface: Typeface

  /**
   * Drives the enabled state, which label gets the icon and checked paint, and whether icon space
   * is added in onMeasure.
   */
  private var lockedState: LockSide

  private val thumbTextPaint: Paint
  private val uncheckedTextPaint: Paint
  private val checkedTextPaint: Paint
  /**
   * These lambdas measure tight glyph bounds on every call, so they reflect the current text. Each
   * returns a (width, height) pair in pixels.
   */
  private val uncheckedTextSize: () -> Pair<Int, Int>
  private val checkedTextSize: () -> Pair<Int, Int>

  init {
    val d = ContextCompat.getDrawable(context, DesignR.drawable.ic_lock_pad)
      ?: error("The font must be available")
    iconBitmap = d.toBitmap()
    typeface = ResourcesCompat.getFont(context, DesignR.font.source_sans_pro_semibold)
      ?: error("The font must be available")
    lockedState = LockSide.NOTHING
    // This must run before the paints and drawables below are built, because they copy textSize,
    // the colors and the typeface when they are created.
    loadAttributes(attrs)
    // Clearing the background leaves the track drawable as the only thing painted behind the
    // thumb.
    background = null
    trackDrawable = TrackDrawable()
    thumbDrawable = ThumbDrawable()
    thumbTextPaint = Paint().apply {
      isAntiAlias = true
      textSize = this@FlTextLockSwitch.textSize
      color = leftTextColor
      typeface = this@FlTextLockSwitch.typeface
    }
    uncheckedTextPaint = Paint().apply {
      isAntiAlias = true
      textSize = this@FlTextLockSwitch.textSize
      color = rightTextColor
      typeface = this@FlTextLockSwitch.typeface
    }
    checkedTextPaint = Paint().apply {
      isAntiAlias = true
      textSize = this@FlTextLockSwitch.textSize
      color = checkedTextColor
      typeface = this@FlTextLockSwitch.typeface
    }
    uncheckedTextSize = {
      val rect = Rect()
      uncheckedTextPaint.getTextBounds(uncheckedText, 0, uncheckedText.length, rect)
      Pair(rect.width(), rect.height())
    }
    checkedTextSize = {
      val rect = Rect()
      uncheckedTextPaint.getTextBounds(checkedText, 0, checkedText.length, rect)
      Pair(rect.width(), rect.height())
    }
  }

  /**
   * Does nothing if the side is unchanged. LEFT forces checked and RIGHT forces unchecked, and
   * both disable user toggling. NOTHING only re-enables the switch and keeps the current checked
   * state. requestLayout is needed because the icon changes the measured width.
   */
  fun setLockedState(locked: LockSide) {
    if (lockedState != locked) {
      lockedState = locked
      when (locked) {
        LockSide.LEFT -> {
          isChecked = true
          isEnabled = false
        }

        LockSide.RIGHT -> {
          isChecked = false
          isEnabled = false
        }

        LockSide.NOTHING -> isEnabled = true
      }
      requestLayout()
      invalidate()
    }
  }

  private fun loadAttributes(attrs: AttributeSet?) {
    val typedArray =
      context.obtainStyledAttributes(attrs, R.styleable.FlTextLockSwitch, 0, 0)
    typedArray.apply {
      leftTextColor = getColor(R.styleable.FlTextLockSwitch_leftTextColor, 0)
      rightTextColor = getColor(R.styleable.FlTextLockSwitch_rightTextColor, 0)
      thumbColor = getColor(R.styleable.FlTextLockSwitch_thumbColor, 0)
      trackColor = getColor(R.styleable.FlTextLockSwitch_trackColor, 0)
      checkedTextColor = getColor(R.styleable.FlTextLockSwitch_checkedTextColor, 0)

      // Uses the styled drawable first, then the default lock pad. It fails only if both are
      // missing.
      val lockDrawable = getDrawable(R.styleable.FlTextLockSwitch_lockDrawable)
        ?: ContextCompat.getDrawable(
          context,
          DesignR.drawable.ic_lock_pad
        )
        ?: error("The icon must be available")

      iconBitmap = lockDrawable.toBitmap()

      // The leftText attribute feeds uncheckedText and rightText feeds checkedText, matching the
      // track's left and right halves.
      uncheckedText = getString(R.styleable.FlTextLockSwitch_leftText) ?: EMPTY_STRING
      checkedText = getString(R.styleable.FlTextLockSwitch_rightText) ?: EMPTY_STRING
      textSize = getDimension(R.styleable.FlTextLockSwitch_textSize, 0f)
      horizontalPadding =
        getDimension(R.styleable.FlTextLockSwitch_horizontalPadding, 0f)
      verticalPadding = getDimension(R.styleable.FlTextLockSwitch_verticalPadding, 0f)

      iconMargin = getDimension(R.styleable.FlTextLockSwitch_iconMargin, 0f)
    }
    typedArray.recycle()
  }

  /**
   * The label shown on the thumb, which follows the checked state.
   */
  private val selectedText: String
    get() = if (isChecked) {
      checkedText
    } else {
      uncheckedText
    }

  /**
   * Centers the text in bounds and returns at once for a null sequence. The rect starts at (0,0)
   * with the text's width and height and is then shifted so its center matches the center of
   * bounds. Subtracting the ascent, which is negative, turns top into the baseline. For a center
   * of (100,20), width 40, ascent -12 and descent 4: left = 100 - 20 = 80 and baseline = 20 - 8 +
   * 12 = 24. When withIcon is set, the icon is drawn iconMargin to the left of the text and
   * centered vertically in bounds.
   */
  fun drawLabel(
    canvas: Canvas,
    bounds: Rect,
    paint: Paint,
    sequence: CharSequence?,
    withIcon: Boolean
  ) {
    sequence ?: return
    val textRect = RectF().apply {
      right = paint.measureText(sequence, 0, sequence.length)
      bottom = paint.descent() - paint.ascent()
      left += bounds.centerX() - centerX()
      top += bounds.centerY() - centerY() - paint.ascent()
      bottom = top + paint.descent()
    }
    canvas.drawText(sequence.toString(), textRect.left, textRect.top, paint)
    if (withIcon) {
      canvas.drawBitmap(
        iconBitmap,
        textRect.left - iconMargin - iconBitmap.width,
        (bounds.centerY() - iconBitmap.height / TWO_INT).toFloat(),
        null
      )
    }
  }

  /**
   * Replaces the size from super with a size built only from content, ignoring the measure specs.
   * Width is two of the widest label plus four horizontal paddings, plus the icon and its margin
   * when locked. For labels 60 and 40 wide, padding 8, and a 16 px icon with a 4 px margin: 120 +
   * 32 + 20 = 172. Height is the tallest label, or the icon's width when locked if that is larger,
   * plus two vertical paddings.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val (uncheckedW, uncheckedH) = uncheckedTextSize.invoke()
    val (checkedW, checkedH) = checkedTextSize.invoke()
    val thumbWithIconMargin = if (lockedState != LockSide.NOTHING) {
      iconBitmap.width + iconMargin.toInt()
    } else {
      ZERO_INT
    }
    val checkedWithIconWidth = if (lockedState != LockSide.NOTHING) {
      iconBitmap.width
    } else {
      ZERO_INT
    }
    // Ensure the text will be fitted to both sides.
    val contentWidth = TWO_INT * max(
      uncheckedW,
      checkedW
    ) + TWO_INT * horizontalPadding + TWO_INT * horizontalPadding + thumbWithIconMargin
    val contentHeight = max(
      max(uncheckedH, checkedH),
      checkedWithIconWidth
    ) + verticalPadding + verticalPadding
    setMeasuredDimension(
      contentWidth.toInt(),
      contentHeight.toInt()
    )
  }

  /**
   * The track gets the full view size and the thumb gets half the width, so the thumb covers
   * exactly one label half.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    (trackDrawable as GradientDrawable).setSize(w, h)
    (thumbDrawable as GradientDrawable).setSize(w / TWO_INT, h)
  }

  /**
   * Paints the pill background and both labels. Only the locked side uses checkedTextPaint and
   * shows the icon.
   */
  private inner class TrackDrawable : GradientDrawable() {

    private val uncheckedBounds = Rect()
    private val checkedBounds = Rect()

    init {
      setColor(trackColor)
    }

    override fun draw(canvas: Canvas) {
      super.draw(canvas)
      val leftSelected = lockedState == LockSide.LEFT
      val rightSelected = lockedState == LockSide.RIGHT

      val leftPaint = if (leftSelected) checkedTextPaint else uncheckedTextPaint
      val rightPaint = if (rightSelected) checkedTextPaint else uncheckedTextPaint
      drawLabel(canvas, uncheckedBounds, leftPaint, uncheckedText, leftSelected)
      drawLabel(canvas, checkedBounds, rightPaint, checkedText, rightSelected)
    }

    override fun onBoundsChange(rect: Rect) {
      super.onBoundsChange(rect)
      // A radius of half the height makes the ends fully round.
      cornerRadius = rect.height() / TWO_FLOAT
      uncheckedBounds.set(rect)
      // Halving right splits the rect into two halves when left is 0. For example, 0..200 gives
      // 0..100, and the checked half is shifted to 100..200.
      uncheckedBounds.right /= TWO_INT
      checkedBounds.set(uncheckedBounds)
      checkedBounds.offset(
        uncheckedBounds.right,
        ZERO_INT
      )
    }
  }

  /**
   * Paints the thumb pill and the selected label, never with the icon. It keeps its own copy of
   * the bounds for drawLabel.
   */
  private inner class ThumbDrawable : GradientDrawable() {

    private val bounds = Rect()

    init {
      setColor(thumbColor)
    }

    override fun draw(canvas: Canvas) {
      super.draw(canvas)
      drawLabel(canvas, bounds, thumbTextPaint, selectedText, false)
    }

    override fun onBoundsChange(rect: Rect) {
      super.onBoundsChange(rect)
      cornerRadius = rect.height() / TWO_FLOAT
      bounds.set(rect)
    }
  }

  companion object {
    private const val EMPTY_STRING = ""
    private const val ZERO_FLOAT = 0f
    private const val ZERO_INT = 0
    private const val TWO_INT = 2
    private const val TWO_FLOAT = 2f
  }
}
