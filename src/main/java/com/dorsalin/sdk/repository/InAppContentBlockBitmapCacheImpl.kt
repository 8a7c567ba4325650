/*
 * A bitmap cache for in-app content block images, kept under its own DIRECTORY, whose get operator
 * reads through SimpleBitmapCache.getBitmap.
 */
package com.dorsalin.sdk.repository

import android.content.Context
import android.graphics.Bitmap

class InAppContentBlockBitmapCacheImpl(context: Context) : SimpleBitmapCache(context, DIRECTORY), BitmapCache {
    companion object {
        const val DIRECTORY = "exponeasdk_inapp_content_blocks_storage"
    }

    override fun get(url: String): Bitmap? {
        return super.getBitmap(url)
    }
}
