package com.cylara.push

/**
 * Airship's autopilot: posts TakeOffEvent on the bus once Airship has taken off.
 */
object NBCAutopilot {
    class TakeOffEvent
}
