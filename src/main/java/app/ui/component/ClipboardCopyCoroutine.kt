/*
 * Copies a string to the Compose clipboard as a plain-text clip whose label and content are both
 * that string.
 */
package app.ui.component

import android.content.ClipData

import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard

suspend fun ClipboardCopyCoroutine(text: String, clipboard: Clipboard) {
    val clipData = ClipData.newPlainText(text, text)
    val clipEntry = ClipEntry(clipData)
    clipboard.setClipEntry(clipEntry)
}
