/*
 * Serializable route whose single argument is the url string.
 */
package com.eltevio.android.ui.dialogs.inappwebview

import kotlinx.serialization.Serializable

@Serializable
data class InAppWebviewRoute(
    val url: String
)
