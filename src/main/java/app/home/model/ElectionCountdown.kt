/*
 * HomeItem with a title, countdown time string, ended text and optional link.
 */
package app.home.model

data class ElectionCountdown(
    val title: String,
    val countdownDateTime: String,
    val countdownEndedText: String,
    val link: String?
) : HomeItem()
