/*
 * A bitmap cache for app inbox message images, kept under its own DIRECTORY, whose get operator
 * reads through SimpleBitmapCache.getBitmap.
 */
package com.dorsalin.sdk.repository

import android.content.Context
import android.graphics.Bitmap

class AppInboxMessageBitmapCacheImpl(context: Context) : SimpleBitmapCache(context, DIRECTORY), BitmapCache {
    companion object {
        const val DIRECTORY = "exponeasdk_app_inbox_message_storage"
    }

    override fun get(url: String): Bitmap? {
        return super.getBitmap(url)
    }
}
