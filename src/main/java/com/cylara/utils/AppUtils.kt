package com.cylara.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.cylara.R
import com.cylara.analytics.AnalyticsAction
import com.cylara.injection.AppModule
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Starts the screens and system pickers that the app's screens open.
 */
object ActivityStarter {
    fun getCompatPendingIntentFlags(flags: Int): Int = flags or PendingIntent.FLAG_IMMUTABLE

    /** The app's launcher screen. */
    fun getMainActivityIntent(context: Context): Intent =
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)

    fun startMainActivity(context: Context, extras: Bundle) {
        context.startActivity(getMainActivityIntent(context).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getNewActivityIntent(context: Context, activityClass: Class<out Activity>, extras: Bundle): Intent =
        Intent(context, activityClass).putExtras(extras)

    fun startBrowser(context: Context, uri: Uri) {
        try {
            CustomTabsIntent.Builder().build().launchUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    fun showSystemShareDialog(context: Context, title: String?, url: String?, action: AnalyticsAction, adobeMap: Map<String, String>?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(title, url).joinToString("\n"))
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)))
        AppModule.eventTracker.trackShareAction(action, "system", adobeMap ?: emptyMap())
    }

    fun startFeedbackEmailIntent(context: Context, email: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${email.orEmpty()}"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, DeviceInfoUtils.getVersionName()))
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.pref_title_send_feedback)))
    }

    fun startShareAppEmailIntent(context: Context) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_subject))
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.packageName))
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.pref_title_share_app)))
    }

    /** The open-source licences page of the app. */
    fun setupOpenSourceLicence(context: Context) {
        startBrowser(context, Uri.parse(context.getString(R.string.config_open_source_url)))
    }
}

object DeviceInfoUtils {
    fun getVersionName(): String = packageInfo()?.versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(): String = packageInfo()?.versionCode?.toString() ?: ""

    private fun packageInfo() = try {
        AppModule.context.packageManager.getPackageInfo(AppModule.context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/**
 * Which links the app renders itself, and the parameters that make its own pages render without
 * their site chrome.
 */
object UriHelper {
    fun shouldOpenInternally(uri: Uri): Boolean {
        val host = uri.host ?: return false
        return AppModule.context.resources.getStringArray(R.array.internal_hosts).any { host == it || host.endsWith(".$it") }
    }

    fun addChromlessStoryParameters(uri: Uri): Uri =
        uri.buildUpon().appendQueryParameter("chromeless", "true").appendQueryParameter("app", "android").build()
}

/**
 * The user's settings that several screens read, kept in the shared preferences.
 */
object UserConfigs {
    private val prefs get() = AppModule.sharedPreferences

    val canAutoPlayVideo: Boolean get() = prefs.getBoolean("auto_play_video", true)
    val noTracking: Boolean get() = prefs.getBoolean("no_tracking", false)
    val deviceLocationOn: Boolean get() = prefs.getBoolean("device_location_on", false)
    val userZipCode: String get() = prefs.getString("user_zip_code", null) ?: ""
}

object NBCDateUtils {
    /** Seconds of "h:mm:ss", "mm:ss" or "ss"; 0 for anything else. */
    fun getSecondsFromDuration(duration: String?): Double =
        duration?.split(":")?.map { it.trim().toIntOrNull() ?: return 0.0 }?.fold(0.0) { acc, part -> acc * 60 + part } ?: 0.0

    fun getSecondsSinceUtcMidnight(): Double {
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return (now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)).toDouble()
    }
}

/**
 * Where a player is in its media: a clip's position, or live playback.
 */
class MediaProgress(val positionMs: Long, val isVod: Boolean, val isPlayingLive: Boolean) {
    fun positionAsSeconds(): Double = TimeUnit.MILLISECONDS.toSeconds(positionMs).toDouble()
}

object DebugHelper {
    /** A line for the debug overlay, posted on the bus. */
    class MessageEvent(val message: String)
}

object NBCStringUtils {
    /** Cuts text longer than maxLength and ends it with the ellipsis. */
    fun appendEllipsisBasedOnMaxLength(text: String, maxLength: Int): String {
        val ellipsis = AppModule.context.getString(R.string.ellipsis)
        return if (text.length <= maxLength) text else text.take((maxLength - ellipsis.length).coerceAtLeast(0)) + ellipsis
    }

    fun isLiveVideoUrl(url: String?): Boolean = url?.contains("/live") == true
}

object NetworkUtils {
    /** The URL that url finally leads to after redirects; url itself when it can't be followed. */
    fun getRedirectedUrl(url: String, followSslRedirects: Boolean): String = try {
        val client = AppModule.okHttpClient.newBuilder().followSslRedirects(followSslRedirects).build()
        client.newCall(okhttp3.Request.Builder().url(url).head().build()).execute().use { it.request.url.toString() }
    } catch (e: Exception) {
        url
    }

    fun rxGetRedirectedUrl(url: String, followSslRedirects: Boolean): Observable<String> =
        Observable.fromCallable { getRedirectedUrl(url, followSslRedirects) }.subscribeOn(Schedulers.io())
}

/**
 * The install id: made once and kept in the shared preferences.
 */
class UserIdUtils {
    fun getUserId(): String {
        val prefs = AppModule.sharedPreferences
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY, it).apply() }
    }

    private companion object {
        const val KEY = "install_id"
    }
}
