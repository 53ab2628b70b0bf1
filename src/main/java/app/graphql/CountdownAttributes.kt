/*
 * Holds four required strings for a countdown: its date-time text, the text shown after it ends, a
 * link and a title.
 */
package app.graphql

data class CountdownAttributes(
    val countdownDateTime: String,
    val countdownEndedText: String,
    val link: String,
    val title: String,
) {
    override fun toString(): String {
        return "Attributes7(countdownDateTime=$countdownDateTime, countdownEndedText=$countdownEndedText, link=$link, title=$title)"
    }
}
