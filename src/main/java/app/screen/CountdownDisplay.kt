/*
 * Holds two values, each paired with a label, for a countdown display.
 */
package app.screen

data class CountdownDisplay(
    val firstValue: String,
    val secondValue: String,
    val firstLabel: String,
    val secondLabel: String,
)
