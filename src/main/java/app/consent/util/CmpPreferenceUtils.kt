package app.consent.util

import android.content.Intent
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.eltevio.android.audioplayer.AudioService
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import java.util.Locale

/** Durations as the content feeds give them ("45:00", "0:45:00", "00:30"): shown, spoken and counted. */
object CmpPreferenceUtils {

    /** Seconds in a "h:mm:ss", "m:ss" or "s" text; null when a part is not a number. */
    private fun toSeconds(duration: String): Long? {
        val parts = duration.trim().split(":")
        if (parts.size > 3) return null
        return parts.fold(0L) { total, part -> total * 60 + (part.trim().toLongOrNull() ?: return null) }
    }

    /** "0:45:00" shows as "45:00", "00:30" as "0:30", "1:02:05" stays; text that is no duration gives "". */
    @JvmStatic
    fun formatTimeOfDay(duration: String): String {
        val seconds = toSeconds(duration) ?: return ""
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.ROOT, "%d:%02d", m, s)
    }

    /** The duration in milliseconds; 0 for text that is no duration. */
    @JvmStatic
    fun parseTimeToMillis(duration: String): Double = (toSeconds(duration) ?: 0L) * 1000.0

    /** Spoken form of a position, in the language of [resources]: "1 hour, 2 minutes, 5 seconds". */
    @JvmStatic
    fun formatElapsedTime(millis: Long, resources: Resources): String {
        val seconds = (millis / 1000).coerceAtLeast(0)
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        val measures = buildList {
            if (h > 0) add(Measure(h, MeasureUnit.HOUR))
            if (m > 0) add(Measure(m, MeasureUnit.MINUTE))
            if (s > 0 || isEmpty()) add(Measure(s, MeasureUnit.SECOND))
        }
        return MeasureFormat.getInstance(resources.configuration.locales[0], MeasureFormat.FormatWidth.WIDE)
            .formatMeasures(*measures.toTypedArray())
    }

    /** Stops the live audio service once when a video screen enters composition, so the two don't play together. */
    @Composable
    fun StopLiveAudioOnEnter() {
        val context = LocalContext.current
        LaunchedEffect(Unit) { context.stopService(Intent(context, AudioService::class.java)) }
    }
}
