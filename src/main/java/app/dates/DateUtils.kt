package app.dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** Dates as the content API writes them (WordPress dateGmt: "2024-05-01T12:34:56", UTC). */
object DateUtils {

    /** The date as a UTC calendar; null when it is blank or not in that form. */
    fun toCalendar(date: String): Calendar? {
        if (date.isBlank()) return null
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return try {
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = format.parse(date)!! }
        } catch (e: ParseException) {
            null
        }
    }
}
