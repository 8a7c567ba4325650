/*
 * Picasso transformation that draws a loaded bitmap into a same-sized copy whose corners are
 * rounded to a fixed radius in pixels; key() identifies the result in Picasso's cache.
 */
package app.ui.common

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class RoundedCornersTransformation(private val radius: Int) : Transformation {

    override fun transform(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return bitmap

        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

        // Picasso expects the source to be recycled when a different bitmap is returned.
        bitmap.recycle()
        return output
    }

    override fun key(): String {
        // The radius is part of the key, so different radii are cached separately.
        return "round corners(radius=$radius)"
    }

}
