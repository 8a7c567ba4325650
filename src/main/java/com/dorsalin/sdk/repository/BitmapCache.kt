/*
 * A contract for a bitmap cache keyed by URL, which callers read with the index operator, as
 * cache[url].
 */
package com.dorsalin.sdk.repository

import android.graphics.Bitmap

interface BitmapCache {
    operator fun get(url: String): Bitmap?
    /**
     * Checks if cache has url
     * @param url string to be checked
     * @return true if this cache has url
     */
    fun has(url: String): Boolean
    /**
     * Clear all files except urls.
     * @param urls which are not to be deleted
     */
    fun clearExcept(urls: List<String>)

    /**
     * The callback defaults to null, so callers can leave it out.
     */
    fun preload(urls: List<String>, callback: ((Boolean) -> Unit)? = null)
}
