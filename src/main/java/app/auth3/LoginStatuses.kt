package app.auth3

import app.storage.codec.ModifierExt

/**
 * Statuses of the login screen that carry no data.
 */
object LoginStatuses {
    /** Nothing has been submitted yet. */
    data object Initial : ModifierExt()

    val initial: ModifierExt get() = Initial
}
