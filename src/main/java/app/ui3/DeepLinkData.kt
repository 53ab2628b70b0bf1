/*
 * Holds an incoming deep-link URI and whether it came from a notification.
 */
package app.ui3

import android.net.Uri

data class DeepLinkData(
    val uri: Uri,
    val isFromNotification: Boolean,
)
