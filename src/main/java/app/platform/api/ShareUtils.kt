/*
 * Builds a plain-text send intent and shows the system chooser, attaching a broadcast
 * PendingIntent to SharesheetReceiver so the selected target is reported along with the page,
 * article and analytics extras. If launching the chooser throws, the share details and device
 * information are written to Crashlytics as custom keys, and the exception is recorded and
 * rethrown. When that failure is an Exception, the outer handler retries with a plain chooser that
 * has no callback. Any failure of that retry is swallowed.
 */
package app.platform.api

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eltevio.android.core.ui.launcher.SharesheetReceiver

@Suppress("UnstableApiUsage")
object ShareUtils  {

    fun share(
        context: Context,
        title: String?,
        text: String?,
        articleId: String? = null,
        sendAnalytics: Boolean = false,
        pageName: String = "",
    ) {
        val candidateIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"

            // To send general text across apps
            if (text != null) putExtra(Intent.EXTRA_TEXT, text)
            if (title != null) putExtra(Intent.EXTRA_TITLE, title)

            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Creates the SharesheetReceiver Intent that is broadcast once an app has been selected.
        // Passes data to the receiver.
        val receiverIntent = Intent(context, SharesheetReceiver::class.java).apply {
            // Restricts the broadcast to this app's own package, which makes the receiver intent
            // explicit.
            `package` = context.packageName
            putExtra("PAGE_NAME", pageName)
            if (articleId != null) putExtra("ARTICLE_ID", articleId)
            putExtra("SEND_ANALYTICS", sendAnalytics)
            if (text != null) putExtra("ARTICLE_URL", text)
        }

        // FLAG_MUTABLE lets the chooser add the chosen component to the broadcast.
        // FLAG_UPDATE_CURRENT with request code 0 replaces any earlier extras, so each share
        // reports its own page and article values.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

        val pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, flags)

        val chooseIntent = Intent.createChooser(candidateIntent, title, pendingIntent.intentSender)

        // Starting an activity from a non-Activity context needs a new task.
        if (context !is Activity) chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            val crashContext = mapOf(
                "feature" to "sharesheet",
                "content_type" to "text/plain",
                "text_length" to (text?.length ?: 0),
                "article_id" to articleId,
                "article_url" to text,
                "page_name" to pageName,
                "send_analytics" to sendAnalytics,
                "device_model" to Build.MODEL,
                "device_manufacturer" to Build.MANUFACTURER,
                "android_sdk" to Build.VERSION.SDK_INT,
                "android_version" to Build.VERSION.RELEASE
            )

            try {
                context.startActivity(chooseIntent)
            } catch (e: Throwable) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                // Picks the typed setCustomKey overload that matches each value. Anything else,
                // such as the String entries, is stored as text, and a null article_id becomes
                // "null".
                crashContext.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> crashlytics.setCustomKey(key, value)
                        is Int -> crashlytics.setCustomKey(key, value)
                        is Long -> crashlytics.setCustomKey(key, value)
                        is Double -> crashlytics.setCustomKey(key, value)
                        else -> crashlytics.setCustomKey(key, value?.toString() ?: "null")
                    }
                }
                crashlytics.recordException(e)
                throw e
            }
        } catch (e: Exception) {
            try {
                // Retries without the IntentSender, so this share is not reported to
                // SharesheetReceiver.
                val fallbackIntent = Intent.createChooser(candidateIntent, title)
                if (context !is Activity) fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(fallbackIntent)
            } catch (ignored: Exception) {
            }
        }
    }
}
