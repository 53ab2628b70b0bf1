/*
 * Holds the display data for one event entry: its status type, playback flag, schedule bounds and
 * whether comments are open.
 */
package app.model

/**
 * The secondary constructor takes only date, type and isPlaying; it leaves thumbnail, url,
 * startDate and endDate empty and sets comments open.
 */
data class MoreEvent(
    val id: String,
    val title: String,
    val thumbnail: String,
    val duration: String,
    val date: String,
    val url: String,
    val type: AmaStatus,
    val isPlaying: Boolean,
    val startDate: String,
    val endDate: String,
    val isCommentsOpen: Boolean

) {
    // Sample event filled with placeholder values
    constructor(
        date: String,
        type: AmaStatus,
        isPlaying: Boolean
    ) : this(
        "123",
        "We the People: Jane Doe in Conversation with " +
                "John Roe",
        "",
        "0:05:04",
        date,
        "",
        type,
        isPlaying,
        "",
        "",
        true
    )
}
