/*
 * Converts a DateValue to and from its ShowMoreSemantics field form for the FormatValue base,
 * which pairs toIntermediate with fromIntermediate.
 */
package app.render

import app.navigation3.FormatIntermediate
import datetime.DateValue

internal class DateAdapter(
    override val schema: Config,
) : FormatValue() {
    override val initialState: FormatIntermediate
        get() = Patterns2.DEFAULT_FIELDS

    override fun toIntermediate(`value`: Any): FormatIntermediate {
        // Any other value type fails here with ClassCastException.
        val date = value as DateValue
        val fields = ShowMoreSemantics()
        fields.fromValue(date)
        return fields
    }

    override fun fromIntermediate(`intermediate`: FormatIntermediate): Any {
        val fields = intermediate as ShowMoreSemantics
        return fields.toValue()
    }
}
