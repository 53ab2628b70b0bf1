/*
 * Sends the PIP exit action as a broadcast limited to this app's own package.
 */
package app.compose.screens

import android.content.Context
import android.content.Intent

private suspend fun pipExitCoroutine(context: Context) {
    val intent = Intent("com.eltevio.android.PIP_EXIT")
    intent.`package` = context.packageName
    context.sendBroadcast(intent)
}
