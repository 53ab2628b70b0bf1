package com.sky.core.player.sdk.data

/**
 * Given with a PIN request: the app answers it once, with the PIN entered, with a cancel, or with
 * an override that plays without a PIN.
 */
class PinResponseCompletable(
    private val onPinSet: (pin: String, isPinOverride: Boolean) -> Unit,
    private val onPinCancelled: () -> Unit,
    private val onOverridePin: () -> Unit,
) {
    fun setPin(pin: String, isPinOverride: Boolean = false) = onPinSet(pin, isPinOverride)

    fun cancel() = onPinCancelled()

    fun overridePin() = onOverridePin()
}
