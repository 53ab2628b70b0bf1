/*
 * Returns a new hour-to-millisecond time formatter with the root locale on each call.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Locale

internal object TimeFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat =
        SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT)
}
