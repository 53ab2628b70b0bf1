package util

/**
 * Milliseconds of a clock-style duration: "SS", "MM:SS" or "HH:MM:SS", the seconds optionally
 * with a fraction ("01:30.5" is 90500). Text that is not such a duration gives 0.
 */
fun parseTimeToMillis(time: String): Long {
    val parts = time.trim().split(':')
    if (parts.size > 3) return 0L
    val seconds = parts.last().toDoubleOrNull() ?: return 0L
    var total = 0L
    for (part in parts.dropLast(1)) total = total * 60 + (part.toLongOrNull() ?: return 0L)
    return total * 60_000 + Math.round(seconds * 1000)
}
