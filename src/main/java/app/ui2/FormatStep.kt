/*
 * Builds kotlinx-datetime format definitions out of numbered steps. Kinds 7, 12 and 21 each lay
 * out a whole pattern and hand their optional and alternative sections to other kinds through
 * step, which casts a FormatStep to a builder lambda. Each kind casts its argument first, so an
 * argument of the wrong type throws ClassCastException. Kinds 0 to 6 serve UI code instead: they
 * accept a host or another object, read a host's id, negate an Int, create a FrameLayout or mark a
 * node as a button.
 */
package app.ui2

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import app.welbenix.Dramevo
import host.Host
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.DayOfWeekNames
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.alternativeParsing
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional

/**
 * Small callbacks selected by [kind]: UI helpers and the steps of the
 * date-time format definitions, which refer to each other by kind.
 */
class FormatStep(private val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind not listed, whether above 28 or negative, falls to the last branch and writes a
     * literal z; building steps return Unit so that an instance fits a builder lambda.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            arg as Host
            Unit
        }
        1 -> (arg as Host).id
        2 -> {
            arg as Dramevo
            Unit
        }
        // Kinds 3 and 4 both negate, so 5 gives -5, while Int.MIN_VALUE overflows and stays
        // Int.MIN_VALUE.
        3 -> -(arg as Int)
        4 -> -(arg as Int)
        5 -> FrameLayout(arg as Context)
        6 -> {
            (arg as SemanticsPropertyReceiver).role = Role.Button
            Unit
        }
        7 -> {
            // Writes a date, T (t is also accepted when parsing), hh:mm:ss, an optional fraction,
            // then an ISO offset, with hours-only offsets also accepted when parsing.
            val builder = arg as DateTimeFormatBuilder.WithDateTimeComponents
            builder.date(LocalDate.Formats.ISO)
            builder.alternativeParsing(step(13), primaryFormat = step(14))
            builder.hour()
            builder.char(':')
            builder.minute()
            builder.char(':')
            builder.second()
            // The empty ifZero string means the fraction is left out when it is zero, and parsing
            // accepts input that has none.
            builder.optional("", step(15))
            builder.alternativeParsing(step(16), primaryFormat = step(17))
            Unit
        }
        8 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).chars("UT")
            Unit
        }
        9 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).chars("Z")
            Unit
        }
        // Prints GMT when the offset is zero and otherwise a four-digit offset such as +0200.
        10 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).optional("GMT", step(11))
            Unit
        }
        11 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).offset(UtcOffset.Formats.FOUR_DIGITS)
            Unit
        }
        12 -> {
            val builder = arg as DateTimeFormatBuilder.WithDateTimeComponents
            // The short weekday name followed by a comma is printed, and the empty kind 18 lets
            // parsing accept input without it.
            builder.alternativeParsing(step(18), primaryFormat = step(19))
            // With no padding, a day such as 5 prints as 5, not 05.
            builder.dayOfMonth(Padding.NONE)
            builder.char(' ')
            builder.monthName(MonthNames.ENGLISH_ABBREVIATED)
            builder.char(' ')
            builder.year()
            builder.char(' ')
            builder.hour()
            builder.char(':')
            builder.minute()
            // Seconds appear only when they are nonzero, so a zero second prints as hh:mm.
            builder.optional("", step(20))
            builder.chars(" ")
            // Formatting writes the zone through kind 10, while UT and Z are accepted only when
            // parsing.
            builder.alternativeParsing(step(8), step(9), primaryFormat = step(10))
            Unit
        }
        13 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).char('t')
            Unit
        }
        14 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).char('T')
            Unit
        }
        15 -> {
            val builder = arg as DateTimeFormatBuilder.WithDateTimeComponents
            builder.char('.')
            // Prints at least one and at most nine digits, so half a second shows as .5.
            builder.secondFraction(1, 9)
            Unit
        }
        16 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).offsetHours()
            Unit
        }
        17 -> {
            (arg as DateTimeFormatBuilder.WithDateTimeComponents).offset(UtcOffset.Formats.ISO)
            Unit
        }
        18 -> {
            arg as DateTimeFormatBuilder.WithDateTimeComponents
            Unit
        }
        19 -> {
            val builder = arg as DateTimeFormatBuilder.WithDateTimeComponents
            builder.dayOfWeek(DayOfWeekNames.ENGLISH_ABBREVIATED)
            builder.chars(", ")
            Unit
        }
        20 -> {
            val builder = arg as DateTimeFormatBuilder.WithDateTimeComponents
            builder.char(':')
            builder.second()
            Unit
        }
        21 -> {
            // A local date-time with an ISO date, then T (t is also accepted when parsing), then
            // an ISO time.
            val builder = arg as DateTimeFormatBuilder.WithDateTime
            builder.date(LocalDate.Formats.ISO)
            builder.alternativeParsing(step(22), primaryFormat = step(23))
            builder.time(LocalTime.Formats.ISO)
            Unit
        }
        22 -> {
            (arg as DateTimeFormatBuilder.WithDateTime).char('t')
            Unit
        }
        23 -> {
            (arg as DateTimeFormatBuilder.WithDateTime).char('T')
            Unit
        }
        24 -> {
            val builder = arg as DateTimeFormatBuilder.WithTime
            builder.char('.')
            builder.secondFraction(1, 9)
            Unit
        }
        25 -> {
            arg as DateTimeFormatBuilder.WithTime
            Unit
        }
        26 -> {
            // Writes seconds after a colon, then a fraction that kind 24 prints only when it is
            // nonzero.
            val builder = arg as DateTimeFormatBuilder.WithTime
            builder.char(':')
            builder.second()
            builder.optional("", step(24))
            Unit
        }
        27 -> {
            arg as DateTimeFormatBuilder
            Unit
        }
        28 -> {
            // Writes the minutes of the offset, then its seconds, which are printed only when they
            // are nonzero.
            val builder = arg as DateTimeFormatBuilder.WithUtcOffset
            builder.offsetMinutesOfHour()
            builder.optional("") { offsetSecondsOfMinute() }
            Unit
        }
        else -> {
            (arg as DateTimeFormatBuilder.WithUtcOffset).chars("z")
            Unit
        }
    }
}

// Step of the given kind, typed as a format-builder block.
@Suppress("UNCHECKED_CAST")
private fun <T> step(kind: Int): T.() -> Unit = FormatStep(kind) as T.() -> Unit
