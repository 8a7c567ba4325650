/*
 * Decodes bitmaps from files in a SimpleFileCache and shrinks them toward the screen size.
 * getBitmap returns null when has(url) is false. Otherwise it reads only the image bounds, uses
 * calculateSampleSize to turn them into an inSampleSize, and decodes the file a second time at
 * that scale. Any exception makes it return null.
 */
package com.dorsalin.sdk.repository

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dorsalin.sdk.util.Logger

open class SimpleBitmapCache(context: Context, directoryPath: String) : SimpleFileCache(context, directoryPath) {
    private fun calculateSampleSize(bitmapWidth: Int, bitmapHeight: Int): Int {
        return try {
            // screen width and height
            val dstWidth = Resources.getSystem().displayMetrics.widthPixels
            val dstHeight = Resources.getSystem().displayMetrics.heightPixels

            // Original image size
            val originWidth = bitmapWidth
            val originHeight = bitmapHeight

            val widthSampleSize = originWidth / dstWidth
            val heightSampleSize = originHeight / dstHeight
            val heightAbove = originWidth / dstHeight
            val widthAbove = originHeight / dstWidth

            // Takes the smaller of the upright and rotated scale factors and never goes below 1.
            // For example, a 4000x3000 image on a 1080x2340 screen gives max(3,1)=3 upright and
            // max(1,2)=2 rotated, so the sample size is 2.
            kotlin.math.max(1, kotlin.math.min(kotlin.math.max(widthSampleSize, heightSampleSize), kotlin.math.max(heightAbove, widthAbove)))
        } catch (e: Throwable) {
            Logger.w(this, "Unable to calculate bitmap sample size $e")
            1
        }
    }

    fun getBitmap(url: String): Bitmap? {
        if (has(url).not()) {
            return null
        }
        return try {
            val filePath = getFile(url).path
            val options = BitmapFactory.Options()
            // This decode reads the bounds only. It fills outWidth and outHeight without
            // allocating pixels, so the second decode can be downsampled.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            // Create Bitmap from file
            val size = BitmapFactory.Options()
            size.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight)
            BitmapFactory.decodeFile(filePath, size)
        } catch (e: Throwable) {
            Logger.w(this, "Unable to load bitmap $e")
            null
        }
    }
}
