package timeformats

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The time of an analytics hit in the forms Adobe reports it: minute, hour, weekday and date. */
data class TimeFormats(val minute: String, val hour: String, val day: String, val date: String)

object TimeFormatsProvider {
    /** The local time now, e.g. minute "09:41", hour "09:00", day "Monday", date "2024-05-06". */
    fun timeFormats(): TimeFormats {
        val now = LocalDateTime.now()
        return TimeFormats(
            now.format(DateTimeFormatter.ofPattern("HH:mm", Locale.US)),
            now.format(DateTimeFormatter.ofPattern("HH:00", Locale.US)),
            now.format(DateTimeFormatter.ofPattern("EEEE", Locale.US)),
            now.format(DateTimeFormatter.ISO_LOCAL_DATE),
        )
    }
}
