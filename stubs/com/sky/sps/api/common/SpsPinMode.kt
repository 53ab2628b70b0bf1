// Stand-in for the playout client's PIN modes (com.sky.sps), the forms of PIN a playout request sends.
package com.sky.sps.api.common

/** How a playout request treats the parental PIN. */
sealed class SpsPinMode

/** No PIN is sent. */
object NoPin : SpsPinMode()

/** The PIN check is overridden by the account holder. */
object OverridePin : SpsPinMode()

/** The PIN the viewer entered is sent. */
data class UseProvidedPin(val pin: String) : SpsPinMode()
