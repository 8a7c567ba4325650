/*
 * Arguments for the web view info screen: a required UrlType plus an optional url and title, which
 * are null when omitted.
 */
package com.lansatec.profile.presentation.webviewinfo

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import webviewinfodomain.UrlType

@Parcelize
data class WebViewInfoArgsParcelable(
    val urlType: UrlType,
    val url: String? = null,
    val title: String? = null
) : Parcelable
