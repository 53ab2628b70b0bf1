/*
 * Splits a DateTimeValue into date and time parts inside a TimeFields and joins them back into one
 * LocalDateTime.
 */
package app.render

import app.navigation3.FormatIntermediate
import datetime.DateTimeValue
import datetime.TimeValue
import java.time.LocalDateTime

internal class DateTimeAdapter(
    override val schema: Config,
) : FormatValue() {
    override val initialState: FormatIntermediate
        get() = TimeConstants.SHARED_FIELDS

    override fun toIntermediate(`value`: Any): FormatIntermediate {
        val dateTime = value as DateTimeValue
        val fields = TimeFields()
        // The date fills the slot named time and the time fills the slot named date;
        // fromIntermediate reads them back crossed the same way, so change both together.
        fields.time.fromValue(dateTime.date())
        fields.date.fromValue(TimeValue(dateTime.dateTime.toLocalTime()))
        return fields
    }

    override fun fromIntermediate(`intermediate`: FormatIntermediate): Any {
        val fields = intermediate as TimeFields
        val date = fields.time.toValue()
        val time = fields.date.toValue()
        return DateTimeValue(
            LocalDateTime.of(date.date, time.time),
        )
    }
}
