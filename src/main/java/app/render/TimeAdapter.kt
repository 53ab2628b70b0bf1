/*
 * Converts a TimeValue to and from a ShowMoreUpdater intermediate; initialState reads
 * FieldConstants.FIELD_STATE on each access.
 */
package app.render

import app.navigation3.FormatIntermediate
import datetime.TimeValue

internal class TimeAdapter(
    override val schema: Config,
) : FormatValue() {
    override val initialState: FormatIntermediate
        get() = FieldConstants.FIELD_STATE

    override fun toIntermediate(`value`: Any): FormatIntermediate {
        val time = value as TimeValue
        val ids =ShowMoreUpdater()
        ids.fromValue(time)
        return ids
    }
    override fun fromIntermediate(`intermediate`: FormatIntermediate): Any {
        // Any intermediate other than a ShowMoreUpdater throws ClassCastException here.
        val ids = intermediate as ShowMoreUpdater
        return ids.toValue()
    }
}
